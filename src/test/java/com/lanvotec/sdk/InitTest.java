/*
 * Checks what init reports to its listener and when it opens the consent screen. The locale
 * decides the consent path: default tests see no screen, while the de-rDE tests get GDPRActivity.
 * Those tests also check that the choice is stored under isAgree and passed to
 * AppLovinPrivacySettings.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.lanvotec.sdk.ui.GDPRActivity;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class InitTest extends SdkTestBase {

    @Test
    public void initReportsOrganicAttributionOnce() {
        init(CONFIG);
        String adid = Adjust.getAttribution().adid;
        // The adid comes from Adjust.getAttribution, and only its length, 32 characters, is
        // pinned.
        assertEquals(32, adid.length());
        // The listener's arguments are joined as adid, is_organic, network, adgroup.
        assertEquals(adid + ",true,Organic,0", initResults.get(0));
        // One more pass of the looper checks that the listener is not called a second time.
        idleUntil(() -> true);
        assertEquals(1, initResults.size());
        // Outside the consent regions no consent screen opens.
        assertNull(shadowOf(game).getNextStartedActivity());
        // Outside those regions, consent is left unset rather than set to false.
        assertFalse(AppLovinPrivacySettings.isUserConsentSet(game));
    }

    @Test
    public void initReportsNetworkAttribution() {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook Installs";
        attribution.adgroup = "group-7";
        Adjust.attributionForTest = attribution;
        // A game whose manifest has no meta-data at all.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
        init(CONFIG);
        assertEquals(Adjust.getAttribution().adid + ",false,Facebook Installs,group-7", initResults.get(0));
    }

    private GDPRActivity openConsentScreen() {
        init(CONFIG);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GDPRActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GDPRActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentAgreedIsStoredAndReusedOnTheNextInit() {
        GDPRActivity screen = openConsentScreen();
        WebView web = screen.findViewById(R.id.webGdpr);
        // The WebView loads exactly the URL held in gdpr_url.
        assertEquals(LanvotecApplication.gdpr_url, shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.btnAgree).performClick();
        assertTrue(screen.isFinishing());
        // Agree is stored as "1" and decline as "0".
        assertEquals("1", DataUtils.getData("isAgree"));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(game));

        // Consent is cleared in AppLovinPrivacySettings only; the stored "1" must restore it on
        // the next init without opening the screen again.
        AppLovinPrivacySettings.setHasUserConsent(false, game);
        initResults.clear();
        init(CONFIG);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(game));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentDeclinedIsStored() {
        openConsentScreen().findViewById(R.id.btnDecline).performClick();
        assertEquals("0", DataUtils.getData("isAgree"));
        assertTrue(AppLovinPrivacySettings.isUserConsentSet(game));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(game));
    }
}
