/*
 * Tests the rewarded and interstitial ad flows through the LanvotecUnity entry points, with the
 * AppLovinSdk and Adjust classes used here steered by their ForTest fields (fill, reward amount,
 * reward order, display error). Ad callbacks are posted to the main looper. Each test therefore
 * drives it with idle, runOneTask or idleFor, then checks the listener calls collected in calls
 * and the tracked events read by eventData. Load failures are counted from log lines under the
 * Lanvotec tag rather than from a callback.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AdsTest extends SdkTestBase {
    /**
     * The three placeholders take the ad unit, the ad type and the stage (ENTER, PASS, CLICK,
     * FAIL); the rest is fixed, with cn and zone empty and am 0.0.
     */
    private static final String AD_EVENT = "type=AD&name=%s&adt=%s&value=%s&cn=&srcnetwork=AppLovin&am=0.0&zone=";
    private final List<String> calls = new ArrayList<String>();

    private static ShadowLooper mainLooper() {
        return shadowOf(Looper.getMainLooper());
    }

    /**
     * Counts every log line under the Lanvotec tag that starts with onRewardedVideoAdFailed;
     * ShadowLog keeps them for the whole test, so the count only grows.
     */
    private static long rewardedLoadFailures() {
        return ShadowLog.getLogsForTag("Lanvotec").stream()
                .filter(log -> log.msg.startsWith("onRewardedVideoAdFailed")).count();
    }

    @Test
    public void rewardedAdRewardsOnceWithItsEvents() {
        assertFalse(LanvotecUnity.RewardAdIsReady());
        assertFalse(LanvotecApplication.RewardAdIsReady());
        init(CONFIG);
        assertTrue(LanvotecUnity.RewardAdIsReady());
        // Clearing here drops the events tracked during init, so the indices below start at this
        // ad's own events.
        Adjust.trackedEvents.clear();
        AppLovinSdk.rewardAmountForTest = 5;
        LanvotecUnity.ShowRewardVideoAd(() -> calls.add("reward"));
        // Showing consumes the loaded ad, so readiness drops at once, before the looper has run
        // any callback.
        assertFalse(LanvotecUnity.RewardAdIsReady());
        // Runs the posted ad callbacks, which deliver the reward and, after the close, start
        // loading the next ad.
        mainLooper().idle();

        assertEquals(List.of("reward"), calls);
        assertEquals(String.format(AD_EVENT, "reward-unit", "REWARDED", "ENTER"), eventData().get(0));
        assertEquals(String.format(AD_EVENT, "reward-unit", "REWARDED", "PASS"), eventData().get(1));
        // Index 2 follows ENTER and PASS: the third tracked event carries revenue 5.0 USD, taken
        // from rewardAmountForTest, under the active token from CONFIG.
        AdjustEvent revenue = Adjust.trackedEvents.get(2);
        assertEquals("active-token", revenue.eventToken);
        assertEquals(5.0, revenue.revenue, 0);
        assertEquals("USD", revenue.currency);
        // Only the length of the order id, 16 characters, is pinned, so its content may differ on
        // every run.
        assertEquals(16, revenue.orderId.length());
        assertEquals(3, Adjust.trackedEvents.size());
        // The next ad loads after the close.
        assertTrue(LanvotecUnity.RewardAdIsReady());
    }

    @Test
    public void rewardWaitsForTheCloseOfItsOwnAd() {
        init(CONFIG);
        LanvotecUnity.ShowRewardVideoAd(() -> calls.add("first"));
        mainLooper().idle();
        assertEquals(List.of("first"), calls);

        // The second ad's reward comes after its close: nothing fires until both have come.
        AppLovinSdk.rewardAfterHiddenForTest = true;
        LanvotecUnity.ShowRewardVideoAd(() -> calls.add("second"));
        // Four single tasks run the display, start, completion and hide callbacks, but stop before
        // the reward that rewardAfterHiddenForTest places after the hide.
        for (int task = 0; task < 4; task++) { // displayed, started, completed, hidden
            mainLooper().runOneTask();
        }
        // The hide alone must not call the second listener, which shows that the reward is matched
        // to its own ad rather than fired on close.
        assertEquals(List.of("first"), calls);
        mainLooper().idle();
        assertEquals(List.of("first", "second"), calls);
    }

    @Test
    public void interstitialClosesOnceWithItsEvents() {
        assertFalse(LanvotecUnity.InterstitialIsReady());
        init(CONFIG);
        assertTrue(LanvotecUnity.InterstitialIsReady());
        Adjust.trackedEvents.clear();
        LanvotecUnity.ShowInterstitialAd(() -> calls.add("closed"));
        // The expected list puts the CLICK event after ENTER and PASS.
        LanvotecApplication.mInterstitialAd.clickForTest();
        mainLooper().idle();
        assertEquals(List.of("closed"), calls);
        assertEquals(List.of(String.format(AD_EVENT, "inter-unit", "INTER", "ENTER"),
                String.format(AD_EVENT, "inter-unit", "INTER", "PASS"),
                String.format(AD_EVENT, "inter-unit", "INTER", "CLICK")), eventData());

        // With a display error set, the second show fails: a FAIL event lands at index 3 and the
        // new listener is not called.
        AppLovinSdk.displayErrorForTest = -23;
        LanvotecUnity.ShowInterstitialAd(() -> calls.add("closed again"));
        mainLooper().idle();
        assertEquals(String.format(AD_EVENT, "inter-unit", "INTER", "FAIL"), eventData().get(3));
        assertEquals(List.of("closed"), calls);
    }

    @Test
    public void failedLoadRetriesWithBackoffThatALoadResets() {
        // With noFillForTest every load fails, so the first failure is already logged during init.
        AppLovinSdk.noFillForTest = true;
        init(CONFIG);
        assertEquals(1, rewardedLoadFailures());
        // The first retry comes exactly 2000 ms after the first failure: 1999 ms gives none, and
        // one more millisecond gives the second.
        mainLooper().idleFor(Duration.ofMillis(1999));
        assertEquals(1, rewardedLoadFailures());
        mainLooper().idleFor(Duration.ofMillis(1));
        assertEquals(2, rewardedLoadFailures());
        // The delay then doubles: the third failure comes 4 s after the second.
        mainLooper().idleFor(Duration.ofSeconds(4));
        assertEquals(3, rewardedLoadFailures());

        // Not ready: showing only loads, and the listener waits for a later show.
        AppLovinSdk.noFillForTest = false;
        // The ad is not ready, so this show only starts a load; idling completes it, and the
        // listener is neither kept nor called.
        LanvotecUnity.ShowRewardVideoAd(() -> calls.add("reward"));
        mainLooper().idle();
        assertTrue(LanvotecUnity.RewardAdIsReady());
        assertTrue(calls.isEmpty());

        // After a successful load the next failure waits 2 s again.
        AppLovinSdk.noFillForTest = true;
        // This show succeeds, and then the reload after its close fails under noFillForTest
        // (failure 4). The next retry comes after 2 s again rather than 8 s, because the
        // successful load reset the backoff.
        LanvotecApplication.ShowRewardVideoAd(game, () -> calls.add("reward"));
        mainLooper().idle();
        assertEquals(List.of("reward"), calls);
        assertEquals(4, rewardedLoadFailures());
        mainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(5, rewardedLoadFailures());
    }

    @Test
    public void mediationDebuggerOpens() {
        init(CONFIG);
        LanvotecUnity.showMediationDebugger();
        // Opening the debugger shows a toast that names the appkey from CONFIG.
        assertEquals("Mediation Debugger: max-key", ShadowToast.getTextOfLatestToast());
    }
}
