/*
 * runInThread starts a new, unpooled thread on every call; runInUIThread posts to the main looper,
 * so the task runs later even when the caller is already on the main thread.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runInUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
