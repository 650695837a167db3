// Stand-in for the Tapjoy SDK. connect succeeds with an SDK key and fails without one. Balances belong to
// the user id: a test raises them, as the user earning currency on the offerwall would, and
// getCurrencyBalance answers the current user's. Listener calls run on the main looper.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class Tapjoy {
    private static final Map<String, Integer> balances = new HashMap<String, Integer>();
    private static volatile boolean connected;
    private static volatile String userId;
    private static volatile Activity activity;

    public static synchronized void addBalanceForTest(String userId, int amount) {
        balances.put(userId, balance(userId) + amount);
    }

    /**
     * This stub ignores context and flags and connects with any non-empty key, unlike Tapjoy,
     * which checks the key with its servers.
     */
    public static void connect(Context context, final String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(sdkKey)) {
                    listener.onConnectFailure();
                    return;
                }
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    static boolean isConnected() {
        return connected;
    }

    static Activity getActivity() {
        return activity;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final String id = userId;
        post(new Runnable() {
            @Override
            public void run() {
                if (!connected || id == null) {
                    listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
                    return;
                }
                // This stub fixes the currency name to Coins, while Tapjoy gives the app's own.
                listener.onGetCurrencyBalanceResponse("Coins", balance(id));
            }
        });
    }

    private static synchronized int balance(String id) {
        Integer value = balances.get(id);
        return value == null ? 0 : value;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
