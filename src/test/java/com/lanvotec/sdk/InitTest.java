package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initReportsOrganicAttributionOnce() {
        init(CONFIG);
        String adid = Adjust.getAttribution().adid;
        assertEquals(32, adid.length());
        assertEquals(adid + ",true,Organic,0", initResults.get(0));
        idleUntil(() -> true);
        assertEquals(1, initResults.size());
    }

    @Test
    public void initReportsNetworkAttribution() {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook Installs";
        attribution.adgroup = "group-7";
        Adjust.attributionForTest = attribution;
        init(CONFIG);
        assertEquals(Adjust.getAttribution().adid + ",false,Facebook Installs,group-7", initResults.get(0));
    }
}
