/*
 * Exposes static calls that take JSON strings and plain ints, parses the JSON with fastjson into
 * LanvotecConfig or CashOutData, and forwards to LanvotecApplication. Where an activity is needed,
 * OkApplication.getCurrentActivity() supplies it. Each public listener interface mirrors a
 * LanvotecApplication callback and carries only strings, booleans or ints. init copies settings
 * into the shared LanvotecApplication.config that the other calls use through LanvotecApplication.
 */
package com.lanvotec.sdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanvotec.sdk.utils.HTTPSUtils;

/**
 * Static bridge that passes calls on to LanvotecApplication and wraps its callbacks so a null
 * listener is never invoked.
 */
public class LanvotecUnity {

    /**
     * Receives the attribution fields of LanvotecData, and only once the init callback fires.
     */
    public interface LanvotecUnityListener {
        void onResult(String adid, boolean is_organic, String network, String adgroup);
    }

    public interface LanvotecCashoutListener {
        void onResult(boolean isCashoutSuccess);
    }

    public interface OnGetGoldCashOutListener {
        void onResult(String data);
    }

    public interface OnRewardListener {
        void onReward();
    }

    public interface OnInterstitialListener {
        void onClosed();
    }

    public interface OnOfferwallListener {
        void onClosed();
    }

    public interface OnGetOfferwallListener {
        void onCredited(int amount);
    }

    /**
     * json is parsed into a temporary config. Only its public string fields are copied onto
     * LanvotecApplication.config, so the lists in the shared config are not replaced.
     */
    public static void init(String json, final LanvotecUnityListener listener) {

        // A key missing from json leaves its field null here, and that null is then copied over
        // any earlier value in the shared config.
        LanvotecConfig config = JSON.parseObject(json, LanvotecConfig.class);

        LanvotecApplication.config.adjust_token = config.adjust_token;
        LanvotecApplication.config.event_adv_token = config.event_adv_token;
        LanvotecApplication.config.event_active_token = config.event_active_token;
        LanvotecApplication.config.appkey = config.appkey;
        LanvotecApplication.config.rewordvideo = config.rewordvideo;
        LanvotecApplication.config.interstitial = config.interstitial;
        LanvotecApplication.config.tapjoy_sdkkey = config.tapjoy_sdkkey;
        LanvotecApplication.config.tapjoy_offerwall = config.tapjoy_offerwall;
        LanvotecApplication.config.ironsource_appkey = config.ironsource_appkey;

        // The listener runs only once LanvotecApplication reports init is done. The log lines below
        // run even when listener is null.
        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                if (listener != null)
                    listener.onResult(data.adid, data.is_organic, data.network, data.adgroup);
                Log.d("Adjust_LanvotecUnity", "adid:" + data.adid);
                Log.d("Adjust_LanvotecUnity", "自然量:" + data.is_organic);
                Log.d("Adjust_LanvotecUnity", "渠道:" + data.network);
                Log.d("Adjust_LanvotecUnity", "子渠道:" + data.adgroup);
            }
        });

        // Logged right after the init callback is registered, not when init has completed.
        Log.v("Unity", "init(1)!------------");
    }

    public static void Event(String key, String eventName, String json) {
        LanvotecApplication.Event(key, eventName, json);
    }

    /**
     * The JSON is parsed into CashOutData, while gold, days, watch and amount are passed through
     * unchanged; the boolean reaching the listener is whatever LanvotecApplication's cash-out
     * callback reports.
     */
    public static void CashOut(String json, int gold, int days, int watch, double amount, final LanvotecCashoutListener listener) {
        CashOutData data = JSON.parseObject(json, CashOutData.class);

        LanvotecApplication.CashOut(OkApplication.getCurrentActivity(), data, gold, days, watch, amount, new LanvotecApplication.OnLanvotecCashoutListener() {
            @Override
            public void onLanvotecCashout(boolean isCashoutSuccess) {
                if (listener != null)
                    listener.onResult(isCashoutSuccess);
            }
        });
    }

    /**
     * The listener gets the response body on success and an empty string on failure, so a failed
     * request looks the same as an empty body; a null listener gets nothing in either case.
     */
    public static void GetGoldCashOut(final OnGetGoldCashOutListener listener) {
        HTTPSUtils.HttpGet(LanvotecApplication.GetDataUrl(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String body) {
                if (success && listener != null)
                    listener.onResult(body);
                else if(!success && listener != null)
                    listener.onResult("");
            }
        });
    }

    /**
     * Returns false while LanvotecApplication.mRewardVideoAd is not created yet.
     */
    public static boolean RewardAdIsReady() {
        return LanvotecApplication.RewardAdIsReady();
    }

    public static boolean InterstitialIsReady() { return LanvotecApplication.InterstitialIsReady(); }

    /**
     * The current activity is handed over as the host, and the wrapper only forwards the reward
     * signal.
     */
    public static void ShowRewardVideoAd(final OnRewardListener listener) {
        LanvotecApplication.ShowRewardVideoAd(OkApplication.getCurrentActivity(), new LanvotecApplication.OnRewardListener() {
            @Override
            public void onReward() {
                if (listener != null)
                    listener.onReward();
            }
        });
    }

    public static void ShowInterstitialAd(final OnInterstitialListener listener) {
        LanvotecApplication.ShowInterstitialAd(OkApplication.getCurrentActivity(), new LanvotecApplication.OnInterstitialListener() {
            @Override
            public void onClosed() {
                if (listener != null)
                    listener.onClosed();
            }
        });
    }

    public static void Vibrator(long[] pattern){
        LanvotecApplication.Vibrator(pattern);
    }

    /**
     * type is used as an ordinal of OfferwallType, so 0 selects the first constant, and a value
     * below 0 or at least values().length throws ArrayIndexOutOfBoundsException before anything is
     * shown.
     */
    public static void ShowOfferwall(int type, final OnOfferwallListener listener) {
        LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.values()[type], new LanvotecApplication.OnOfferwallCallback() {
            @Override
            public void onClosed() {
                if (listener != null)
                    listener.onClosed();
            }
        });
    }

    /**
     * Uses the same ordinal mapping as ShowOfferwall; the credited amount is passed through
     * unchanged.
     */
    public static void GetOfferwall(int type, final OnGetOfferwallListener listener) {
        LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.values()[type], new LanvotecApplication.OnGetOfferwallCallback() {
            @Override
            public void onCredited(int amount) {
                if (listener != null)
                    listener.onCredited(amount);
            }
        });
    }


    public static void showMediationDebugger() { LanvotecApplication.showMediationDebugger(); }
}
