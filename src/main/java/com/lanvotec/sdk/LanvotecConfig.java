/*
 * Holds ad and attribution settings as public string fields, with three private lists that keep
 * every ad unit or key passed to the Add methods. Each Add method except AddIronsourceOfferWall
 * appends its argument to a list and also overwrites the matching single field, so the field keeps
 * only the last value added. The Set methods only assign fields.
 */
package com.lanvotec.sdk;

import java.util.ArrayList;
import java.util.List;

public class LanvotecConfig {

    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String appkey;
    public String rewordvideo;
    public String interstitial;
    public String tapjoy_offerwall;
    public String tapjoy_sdkkey;
    public String ironsource_appkey;

    /**
     * The lists keep duplicates and call order, while the public field next to each one is
     * overwritten on every Add call.
     */
    private List<String> list_rewordvideo = new ArrayList<String>();
    private List<String> list_interstitial = new ArrayList<String>();
    private List<String> list_tapjoyofferwall = new ArrayList<String>();

    public void SetAdjust(String adjust_token, String event_adv_token, String event_active_token) {
        this.adjust_token = adjust_token;
        this.event_adv_token = event_adv_token;
        this.event_active_token = event_active_token;
    }

    public void SetMAX(String appkey) {
        this.appkey = appkey;
    }

    public void AddRewordVideo(String adunitid) {
        list_rewordvideo.add(adunitid);
        this.rewordvideo = adunitid;
    }

    public void AddInterstitialVideo(String adunitid) {
        list_interstitial.add(adunitid);
        this.interstitial = adunitid;
    }

    /**
     * Only sdkKey goes into the list; placementName is kept only in tapjoy_offerwall and is
     * replaced on each call.
     */
    public void AddTapjoyOfferWall(String sdkKey, String placementName) {
        list_tapjoyofferwall.add(sdkKey);
        this.tapjoy_sdkkey = sdkKey;
        this.tapjoy_offerwall = placementName;
    }

    public void AddIronsourceOfferWall(String appKey) {
        this.ironsource_appkey = appKey;
    }
}
