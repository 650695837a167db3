// Stand-in for the IronSource SDK, offerwall only. init with an app key makes the offerwall available;
// showOfferwall opens it as a dialog on the init activity, and closing that dialog is the user
// leaving it. Credits belong to the user id: a test grants them, as the user completing an
// offer would, and getOfferwallCredits answers the new credits and the user's total.
// Listener calls run on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.HashMap;
import java.util.Map;

public class IronSource {

    public enum AD_UNIT {
        OFFERWALL
    }

    private static final Map<String, Integer> totalCredits = new HashMap<String, Integer>();
    private static final Map<String, Integer> newCredits = new HashMap<String, Integer>();
    private static OfferwallListener listener;
    private static volatile String userId;
    private static volatile Activity activity;
    private static volatile boolean available;

    public static synchronized void grantCreditsForTest(String userId, int credits) {
        totalCredits.put(userId, credits(totalCredits, userId) + credits);
        newCredits.put(userId, credits(newCredits, userId) + credits);
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Ignores the ad units and needs only a non-empty key; IronSource contacts its servers before
     * it reports the offerwall available.
     */
    public static void init(Activity initActivity, String appKey, AD_UNIT... adUnits) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        activity = initActivity;
        available = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onOfferwallAvailable(true);
            }
        });
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!available) {
                    listener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("IronSource offerwall")
                        .setMessage("Offers for " + userId)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onOfferwallClosed();
                            }
                        })
                        .show();
                listener.onOfferwallOpened();
            }
        });
    }

    /**
     * Answers from the in-memory counts with totalCreditsFlag always false, where IronSource asks
     * its servers.
     */
    public static void getOfferwallCredits() {
        final String id = userId;
        post(new Runnable() {
            @Override
            public void run() {
                if (!available || id == null) {
                    listener.onGetOfferwallCreditsFailed(new IronSourceError(510, "Offerwall is not initialized"));
                    return;
                }
                int credits;
                int total;
                synchronized (IronSource.class) {
                    credits = credits(newCredits, id);
                    total = credits(totalCredits, id);
                    newCredits.remove(id);
                }
                listener.onOfferwallAdCredited(credits, total, false);
            }
        });
    }

    private static int credits(Map<String, Integer> credits, String id) {
        Integer value = credits.get(id);
        return value == null ? 0 : value;
    }

    private static void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    runnable.run();
                }
            }
        });
    }
}
