/*
 * Shared base for the SDK tests: before each test it resets, by reflection, the static state of
 * the SDK and of the ad and attribution classes, then resumes a plain activity as the game. Tests
 * then call init, which returns once the init listener has answered. They read results through
 * eventData and initResults. idleUntil is the common wait, since network replies arrive on worker
 * threads and reach the main looper only later.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts each test as the game would: the manifest's application is running and a game activity
 * is resumed. Robolectric keeps static fields between tests, so the SDK's and the stand-ins' state
 * is put back as at class load first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The keys init's JSON carries; tests change a single value by text replacement, as
     * OfferwallTest does for ironsource_appkey.
     */
    static final String CONFIG = "{\"adjust_token\":\"adjust-app\",\"event_adv_token\":\"adv-token\","
            + "\"event_active_token\":\"active-token\",\"appkey\":\"max-key\",\"rewordvideo\":\"reward-unit\","
            + "\"interstitial\":\"inter-unit\",\"tapjoy_sdkkey\":\"tapjoy-key\",\"ironsource_appkey\":\"is-key\"}";

    protected ActivityController<Activity> gameController;
    protected Activity game;
    /**
     * Each init answer joined as text; each test gets a fresh list because the field belongs to
     * the instance.
     */
    protected final List<String> initResults = new ArrayList<String>();

    @Before
    public void startGame() throws Exception {
        for (Class<?> c : new Class<?>[]{LanvotecApplication.class, Adjust.class, AppLovinSdk.class,
                AppLovinPrivacySettings.class, IronSource.class, Tapjoy.class}) {
            resetStatics(c);
        }
        // setup runs create, start and resume, so the game activity is in the foreground when each
        // test begins.
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
    }

    private static void resetStatics(Class<?> c) throws Exception {
        for (Field field : c.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            String name = field.getName();
            // Skipped: instance fields, Strings, all-caps constants and currencyListener; Strings
            // therefore keep their values, gdpr_url included, from one test to the next.
            if (!Modifier.isStatic(modifiers) || type == String.class || name.equals(name.toUpperCase())
                    || name.equals("currencyListener")) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            // Final fields cannot be reassigned, so collections and maps are cleared in place, and
            // any other final value is left as it is.
            if (Modifier.isFinal(modifiers)) {
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            } else if (type == LanvotecData.class || type == LanvotecConfig.class) {
                field.set(null, type.getDeclaredConstructor().newInstance());
            } else if (type == boolean.class) {
                field.set(null, false);
            } else if (type == int.class) {
                field.set(null, 0);
            } else if (!type.isPrimitive()) {
                field.set(null, null);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    static void idleUntil(BooleanSupplier condition) {
        // The limit is in real time because the looper is idled, not advanced.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // yield gives the worker threads a chance to post before the next pass.
            Thread.yield();
        }
        // Fails with "timed out" if the condition still does not hold after the limit.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The eventdata of each event that Adjust's stand-in tracked, in order. */
    static List<String> eventData() {
        List<String> data = new ArrayList<String>();
        // Locked because events may be tracked from worker threads while this reads them.
        synchronized (Adjust.trackedEvents) {
            for (AdjustEvent event : Adjust.trackedEvents) {
                // An event without eventdata adds null.
                data.add(event.callbackParameters.get("eventdata"));
            }
        }
        return data;
    }

    /** LanvotecUnity.init as the game calls it; returns when its listener has answered. */
    void init(String json) {
        LanvotecUnity.init(json, new LanvotecUnity.LanvotecUnityListener() {
            @Override
            public void onResult(String adid, boolean is_organic, String network, String adgroup) {
                initResults.add(adid + "," + is_organic + "," + network + "," + adgroup);
            }
        });
        // Waits up to 10 s for the first init result; after initResults.clear(), a second init
        // waits again.
        idleUntil(() -> !initResults.isEmpty());
    }
}
