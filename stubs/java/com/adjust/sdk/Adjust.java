// Stand-in for the Adjust SDK. onCreate keeps the config; the first onResume after it starts the session,
// from which on getAttribution answers: an adid made once per install and kept, and the network
// "Organic" unless a test sets what Adjust's servers would have attributed. trackEvent records
// every event in trackedEvents, where a test reads it. Listeners run on the main looper.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Adjust {

    public static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    /** What Adjust's servers would attribute the install to; null means organic. Set by a test. */
    public static AdjustAttribution attributionForTest;

    private static AdjustConfig config;
    private static volatile AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        attribution = null;
    }

    /**
     * Reports the session as succeeded at once, never as failed, and builds the attribution here;
     * Adjust gets both from its servers.
     */
    public static void onResume() {
        final AdjustConfig current = config;
        if (current == null || attribution != null) {
            return;
        }
        AdjustAttribution result = new AdjustAttribution();
        result.adid = installAdid(current.context);
        if (attributionForTest == null) {
            result.network = "Organic";
        } else {
            result.network = attributionForTest.network;
            result.adgroup = attributionForTest.adgroup;
            result.creative = attributionForTest.creative;
        }
        attribution = result;
        final AdjustAttribution reported = result;
        post(new Runnable() {
            @Override
            public void run() {
                if (current.onSessionTrackingSucceededListener != null) {
                    current.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
                }
                if (current.onAttributionChangedListener != null) {
                    current.onAttributionChangedListener.onAttributionChanged(reported);
                }
            }
        });
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * Every event counts as sent: the success listener is always posted and the failure listener
     * is never called, unlike Adjust, which answers only after its servers reply.
     */
    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
        final AdjustConfig current = config;
        if (current != null && current.onEventTrackingSucceededListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    current.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess());
                }
            });
        }
    }

    private static String installAdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        return adid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
