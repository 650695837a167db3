/*
 * Calls the static LanvotecUnity bridge in the order a game would and prints each answer: the
 * first init result, whether a rewarded ad is ready, then the cash-out tiers.
 */
package com.lanvotec.sdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * What a Unity game does at start, under Robolectric: a game activity is resumed (SdkTestBase),
 * then the game calls the static bridge and prints what comes back. Run it as the README says,
 * beside the publisher's stand-in.
 */
public class UnityExample extends SdkTestBase {

    @Test
    public void run() {
        init(CONFIG);
        System.out.println("init: adid,is_organic,network,adgroup = " + initResults.get(0));

        LanvotecUnity.Event("CUSTOM", "level_start", "{\"level\":1}");
        System.out.println("rewarded ad ready: " + LanvotecUnity.RewardAdIsReady());

        final List<String> tiers = new ArrayList<String>();
        LanvotecUnity.GetGoldCashOut(new LanvotecUnity.OnGetGoldCashOutListener() {
            @Override
            public void onResult(String data) {
                tiers.add(data);
            }
        });
        // GetGoldCashOut answers through the listener, possibly on a later turn, so the test waits
        // until an entry arrives; tiers.get(0) on an empty list would throw.
        idleUntil(() -> !tiers.isEmpty());
        System.out.println("cash-out tiers: " + tiers.get(0));
    }
}
