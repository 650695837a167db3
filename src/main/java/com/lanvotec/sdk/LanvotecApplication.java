/*
 * Static facade over Adjust attribution, the IronSource and Tapjoy offerwalls, AppLovin MAX
 * rewarded and interstitial ads, event reporting and cash-out screens. onLanvotecInit fills config
 * from manifest meta-data and starts Adjust. A background thread then polls until attribution
 * exists, starts the offerwalls with the current activity, and waits for the IronSource offerwall
 * or a 10 s cap. It then moves to the UI thread to copy attribution into lanvotecData, start MAX,
 * handle consent, load ads and call the init listener. Show/Get calls store a pending listener in
 * a static field; the matching SDK callback fires it once and clears it. EventActive reports to
 * Adjust and to the own server, and the server path stays silent until init has filled
 * lanvotecData.network.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;
import com.lanvotec.sdk.ui.GDPRActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.facebook.ads.AdSettings;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.safedk.android.utils.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * All members are static, so the process holds one shared copy of config, ad objects, pending
 * listeners and attribution data.
 */
public class LanvotecApplication {
    /**
     * Stored in mCashoutListener by the listener-taking CashOut overloads. Those overloads accept
     * a new request only while that field is null.
     */
    public interface OnLanvotecCashoutListener {
        void onLanvotecCashout(boolean success);
    }

    /**
     * Fired by the interstitial onAdHidden callback, then cleared, so one ShowInterstitialAd call
     * gets at most one onClosed.
     */
    public interface OnInterstitialListener {
        void onClosed();
    }

    /**
     * Fired only after a shown rewarded ad has reported both its reward and its close, in either
     * order.
     */
    public interface OnRewardListener {
        void onReward();
    }

    /**
     * Receives the cached list, a freshly parsed list, or an empty list when the request fails.
     */
    public interface OnGetGoldCashOutListener {
        void onGetGoldCashOut(List<CashOutData> data);
    }

    /**
     * Set as mGDPRAuthCallback when the consent screen is launched. The result it receives is
     * stored under "isAgree" as "1" or "0".
     */
    public interface GDPRAuthCallback {
        void onAuthResult(boolean result);
    }

    /**
     * Shared by both offerwalls for the close notice. Each type keeps its own pending field, so an
     * IronSource and a Tapjoy request can wait at the same time.
     */
    public interface OnOfferwallCallback {
        void onClosed();
    }

    /**
     * Receives only the positive difference between the network's current total and the balance
     * saved after the previous request.
     */
    public interface OnGetOfferwallCallback {
        void onCredited(int amount);
    }

    private static String TAG = "Lanvotec";
    /**
     * Exposed publicly. Nothing in this class reads it; the event and currency URLs are built from
     * sdk_domain instead.
     */
    public static String gdpr_url = "http://sdk.publisher.example/gdpr.html";
    /**
     * Host for both the currency list URL in GetDataUrl and the event URL in AymEvent.
     */
    private static String sdk_domain = "sdk.publisher.example";
    /**
     * Filled from Adjust attribution on the UI thread during init. Until then network is null, and
     * AymEvent uses that to drop server events.
     */
    private static LanvotecData lanvotecData = new LanvotecData();
    /**
     * Set by onLanvotecInit from OkApplication and used for meta-data lookups, Adjust setup and
     * lifecycle registration.
     */
    private static Application app;
    /**
     * Created in the init UI step. It stays null before that, so showMediationDebugger and the ad
     * init methods depend on init having finished.
     */
    private static AppLovinSdk max;
    /**
     * Both ad objects stay null unless init reaches MAX and the matching placement id in config is
     * non-empty.
     */
    protected static MaxRewardedAd mRewardVideoAd = null;
    protected static MaxInterstitialAd mInterstitialAd = null;
    /**
     * Values set here before onLanvotecInit win over the manifest, because init only reads
     * meta-data for fields that are still empty.
     */
    protected static LanvotecConfig config = new LanvotecConfig();


    /**
     * Cleared after it fires, so onLanvotecInited reaches the caller at most once per init.
     */
    private static OnLanvotecInitedListener mlistener = null;
    private static boolean isInitIronSource = false;

    public static void EventAdvClick() {
        // Sends an empty eventdata string through the overload below.
        EventAdvClick("");
    }

    //channel_ad_clicks(渠道广告点击) 广告点击事件
    public static void EventAdvClick(String eventdata) {
        // Reported only to Adjust, under the ad-click token; unlike EventActive, nothing goes to
        // the own server.
        AdjustEvent adjustEvent = new AdjustEvent(config.event_adv_token);
        adjustEvent.addCallbackParameter("eventdata", eventdata);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Logs the name of every field declared on the object's runtime class under the tag "test". It
     * then reads the private field named "f" on that class itself, not on superclasses, and
     * returns it as a String.
     */
    protected static String getField(Object obj) {
        Class clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            Log.i("test", "name==" + field.getName());
        }
        try {
            Field field = clazz.getDeclaredField("f");
            field.setAccessible(true);
            return (String) field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached when the field is missing or cannot be read, so callers get "" rather than an
        // exception.
        return "";
    }

    //通过反射调用广告对象的 f() 方法
    protected static String getMethod(Object obj) {
        try {
            // getMethod finds a public no-argument method "f", inherited or declared.
            // String.valueOf turns a null result into "null", and any exception yields "".
            Method method = obj.getClass().getMethod("f");
            method.setAccessible(true);
            return String.valueOf(method.invoke(obj));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a query-style eventdata string and sends it through EventActive. Example: a clicked
     * rewarded ad gives type=AD&name=<ad unit>&adt=<format
     * label>&value=CLICK&cn=&srcnetwork=<network>&am=0.0&zone=<result of f()>. The adt value comes
     * from the ad itself.
     */
    protected static void AdEvent(String placementid, String adtype, EventValue eventvalue, MaxAd ad) {
        String placement_reference_id = getMethod(ad);
        String srcnetwork = ad.getNetworkName();
        // Revenue is fixed at zero, which String.valueOf(double) writes as "0.0" in the am field.
        double revenue = 0;
        EventActive("type=" + EventType.AD.name() + "&name=" + placementid + "&adt=" + ad.getFormat().getLabel() + "&value=" + eventvalue.name() +
                "&cn=&srcnetwork=" + srcnetwork + "&am=" + String.valueOf(revenue) + "&zone=" + placement_reference_id);
    }

    public static void LevelEvent(String level, EventValue eventvalue) {
        // Example: level "3" with PASS gives eventdata "type=LEVEL&name=3&value=PASS".
        Event(EventType.LEVEL.name(), level, eventvalue.name());
    }

    public static void CustomEvent(String name, String value) {
        Event(EventType.CUSTOM.name(), name, value);
    }

    protected static void Event(String type, String name, String value) {
        // Values are joined without encoding. Adjust receives the raw string, and AymEvent encodes
        // the whole string once before it goes into its URL.
        EventActive("type=" + type + "&name=" + name + "&value=" + value);
    }

    //user_active event Event
    public static void EventActive(String eventdata) {
        // Uses the active-event token read during init. The same string is then mirrored to the
        // own server through AymEvent.
        AdjustEvent adjustEvent = new AdjustEvent(config.event_active_token);
        adjustEvent.addCallbackParameter("eventdata", eventdata);
        Adjust.trackEvent(adjustEvent);
        AymEvent("event", eventdata);
    }

    /**
     * Returns "" when the package lookup fails. A key that is missing from the meta-data, or a
     * manifest with no meta-data at all, gives null instead.
     */
    public static String get_meta_data(Application mcontext, String key) {
        ApplicationInfo info;
        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo carries no
            // metaData bundle.
            info = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "AndroidMainfest的缺少" + key);
        }
        return "";
    }

    /**
     * Must run after OkApplication can return the Application and a current activity. Each call
     * stores a new init listener, starts its own polling thread and registers another lifecycle
     * callback object.
     */
    public static void onLanvotecInit(OnLanvotecInitedListener mlistener) {
        LanvotecApplication.mlistener = mlistener;
        app = OkApplication.get();

        // Applied to the Facebook ads SDK here, before MAX is started on the UI thread later in
        // this method.
        AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);

        //adjust 配置
        if (TextUtils.isEmpty(config.adjust_token)) {
            // get_meta_data may give null or "". Both count as empty for the TextUtils.isEmpty
            // checks that later decide which SDKs and ad units are started.
            config.adjust_token = get_meta_data(app, "adjust_token");
        }
        if (TextUtils.isEmpty(config.event_adv_token)) {
            config.event_adv_token = get_meta_data(app, "event_adv_token");
        }
        if (TextUtils.isEmpty(config.event_active_token)) {
            config.event_active_token = get_meta_data(app, "event_active_token");
        }

        if (TextUtils.isEmpty(config.appkey)) {
            config.appkey = get_meta_data(app, "appkey");
        }
        if (TextUtils.isEmpty(config.rewordvideo)) {
            config.rewordvideo = get_meta_data(app, "rewordvideo");
        }
        if (TextUtils.isEmpty(config.interstitial)) {
            config.interstitial = get_meta_data(app, "interstitial");
        }

        if (TextUtils.isEmpty(config.tapjoy_sdkkey)) {
            config.tapjoy_sdkkey = get_meta_data(app, "tapjoy_sdkkey");
        }
        if (TextUtils.isEmpty(config.ironsource_appkey)) {
            config.ironsource_appkey = get_meta_data(app, "ironsource_appkey");
        }

        if (TextUtils.isEmpty(config.tapjoy_offerwall)) {
            config.tapjoy_offerwall = get_meta_data(app, "tapjoy_offerwall");
        }

        String appToken = config.adjust_token;
        // Adjust runs in the production environment with verbose logging, so all tracked events
        // count as live traffic.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustConfig = new AdjustConfig(app, appToken, environment);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        // Left empty because attribution is read by polling Adjust.getAttribution in the thread
        // below, not pushed through this listener.
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {

            }
        });

        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "eventSuccessResponseData");
            }
        });

        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "eventFailureResponseData");
            }
        });

        adjustConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "sessionSuccessResponseData");
            }
        });

        adjustConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "sessionFailureResponseData");
            }
        });
        adjustConfig.setSendInBackground(true);//后台事件上报配置
        Adjust.onCreate(adjustConfig);
        // Calls onActivityResumed once by hand so Adjust.onResume runs and start_time is set for
        // the activity already on screen. Callbacks registered now would not see its earlier
        // resume.
        AdjustLifecycleCallbacks adjustLifecycleCallbacks = new AdjustLifecycleCallbacks();
        app.registerActivityLifecycleCallbacks(adjustLifecycleCallbacks);
        adjustLifecycleCallbacks.onActivityResumed(null);
        //先初始化ironsource
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                // Local to this thread, so the offerwall setup block below runs at most once per
                // onLanvotecInit call.
                boolean ishadFirstInit = false;

                // waittime grows only after the setup block has run. The 10000 ms cap therefore
                // counts from offerwall setup: 500 ms per poll gives at most 20 polls. Before
                // attribution or a current activity exists, the loop waits without any limit.
                long waittime = 0;
                int waitstep = 500;
                int waitmax = 10000;
                while (true) {
                    // Null until Adjust has attribution for this install. Each null result sleeps
                    // 500 ms and polls again.
                    final AdjustAttribution attribution = Adjust.getAttribution();
                    if (attribution != null) {

                        final Activity cur_act = OkApplication.getCurrentActivity();
                        // A current activity is required because IronSource.init,
                        // Tapjoy.setActivity and the MAX instance all take this activity.
                        if (ishadFirstInit == false && cur_act != null) {//只初始化一次
                            ishadFirstInit = true;
                            // Gives DataUtils its context before any offerwall callback reads or
                            // saves a stored balance.
                            DataUtils.setContext(cur_act);
                            //在adjust初始化完成之后
                            if (!TextUtils.isEmpty(config.ironsource_appkey)) {
                                // The listener is registered before IronSource.init so callbacks
                                // raised during init reach it.
                                IronSource.setOfferwallListener(
                                        new OfferwallListener() {
                                            @Override
                                            public void onOfferwallOpened() {

                                            }

                                            @Override
                                            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                                            }

                                            //异步调用此回调
                                            @Override
                                            public boolean onOfferwallAdCredited(int credits,
                                                                                 int totalCredits, boolean b) {
                                                // Credits are counted only while a GetOfferwall
                                                // request is pending. Otherwise the saved balance is
                                                // left as is, and the next request's difference
                                                // still includes these credits.
                                                if (mGetOfferwallIronSourceListener != null) {
                                                    String savedBalance = DataUtils.getData("Ironsource_Balance");
                                                    // With no saved balance, the current total becomes
                                                    // the baseline and this answer credits 0. Example:
                                                    // saved 120, totalCredits 150 gives cur_pay 30, and
                                                    // 150 is saved.
                                                    if (savedBalance == null) {
                                                        savedBalance = String.valueOf(totalCredits);
                                                        DataUtils.saveData("Ironsource_Balance", savedBalance);
                                                    }
                                                    int oldreward = DataUtils.convertToInt(savedBalance);
                                                    int cur_pay = totalCredits - oldreward;

                                                    DataUtils.saveData("Ironsource_Balance", String.valueOf(totalCredits));
                                                    if (cur_pay > 0) {
                                                        EventActive("type=" + EventType.OW.name() + "&name=ironsource" +
                                                                "&value=" + String.valueOf(cur_pay) + "&am=" + String.valueOf(cur_pay));
                                                        if (mGetOfferwallIronSourceListener != null) {
                                                            mGetOfferwallIronSourceListener.onCredited(cur_pay);
                                                        }
                                                    }
                                                    // Cleared even when cur_pay is 0 or negative, so
                                                    // each GetOfferwall call gets at most one
                                                    // onCredited, and none when nothing new arrived.
                                                    mGetOfferwallIronSourceListener = null;
                                                }
                                                Log.i(TAG, "cur_get " + "ironsource_offerwallCredited:" + credits);
                                                // Returns true to IronSource in every case, whether
                                                // or not a request was pending.
                                                return true;
                                            }

                                            @Override
                                            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                                                Log.i(TAG, ironSourceError.toString());
                                            }

                                            @Override
                                            public void onOfferwallClosed() {
                                                // One-shot close notice; a later ShowOfferwall must
                                                // supply a new listener.
                                                if (mOfferwallIronSourceListener != null) {
                                                    mOfferwallIronSourceListener.onClosed();
                                                    mOfferwallIronSourceListener = null;
                                                }
                                                Log.d(TAG, "ironsource_offerwallClosed");
                                            }

                                            @Override
                                            public void onOfferwallAvailable(boolean b) {

                                                Log.d(TAG, "ironsource_onOfferwallAvailable: " + String.valueOf(b));
                                                // With no stored balance yet, sets the user id and
                                                // asks for credits. The answer comes back in
                                                // onOfferwallAdCredited, which stores it only if a
                                                // GetOfferwall request is pending.
                                                String savedBalance = DataUtils.getData("Ironsource_Balance");
                                                if (savedBalance == null) {
                                                    IronSource.setUserId(getUserId(attribution.adid));
                                                    IronSource.getOfferwallCredits();
                                                }
                                            }
                                        }
                                );
                                // The user id is the Adjust adid followed by the package name,
                                // e.g. "abc" + "com.example.game" gives "abccom.example.game".
                                // Tapjoy and GetOfferwall build the same id.
                                IronSource.setUserId(getUserId(attribution.adid));
                                // Client-side callbacks make IronSource report credits through
                                // onOfferwallAdCredited above.
                                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                                // Only the offerwall unit is started with IronSource; rewarded and
                                // interstitial ads come from MAX.
                                IronSource.init(cur_act, config.ironsource_appkey, IronSource.AD_UNIT.OFFERWALL);
                            }

                            //特殊处理tapjoy
                            if (!TextUtils.isEmpty(config.tapjoy_sdkkey)) {
                                Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
                                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
                                final String sdk_key = config.tapjoy_sdkkey;
                                // Tapjoy connects asynchronously. Everything below, including the
                                // offerwall placement, exists only after onConnectSuccess.
                                Tapjoy.connect(app.getApplicationContext(), sdk_key, connectFlags, new TJConnectListener() {
                                    @Override
                                    public void onConnectSuccess() {
                                        Log.d(TAG, "Tapjoy_onConnectSuccess");
                                        Tapjoy.setUserID(getUserId(attribution.adid));
                                        // Same baseline step as IronSource, keyed
                                        // "Tagjoy_Balance". currencyListener saves the answer only
                                        // while a GetOfferwall(TAPJOY) request is pending.
                                        String savedBalance = DataUtils.getData("Tagjoy_Balance");
                                        if (savedBalance == null) {
                                            Tapjoy.getCurrencyBalance(currencyListener);
                                        }

                                        Tapjoy.setActivity(cur_act);
                                        String placement_name = config.tapjoy_offerwall;
                                        if (TextUtils.isEmpty(placement_name)) {
                                            // Falls back to the placement name "Tapjoy_Offerwall"
                                            // when none is configured.
                                            placement_name = "Tapjoy_Offerwall";
                                        }
                                        // Stored statically for showTJOfferwall. Until connect
                                        // succeeds it stays null, and Tapjoy ShowOfferwall calls
                                        // only store their listener.
                                        offerwallPlacement = Tapjoy.getPlacement(placement_name, new TJPlacementListener() {
                                            @Override
                                            public void onRequestSuccess(TJPlacement placement) {
                                                Log.d(TAG, "Tapjoy onRequestSuccess for placement " + placement.getName());

                                                if (!placement.isContentAvailable()) {
                                                    Log.d(TAG, "Tapjoy No Offerwall content available");
                                                }
                                            }

                                            @Override
                                            public void onRequestFailure(TJPlacement placement, TJError tjError) {
                                                Log.d(TAG, "Tapjoy Offerwall onRequestFailure: " + tjError.message);
                                            }

                                            @Override
                                            public void onContentReady(TJPlacement placement) {
                                                Log.d(TAG, "Tapjoy Offerwall onContentReady");
                                            }

                                            @Override
                                            public void onContentShow(TJPlacement placement) {
                                            }

                                            @Override
                                            public void onContentDismiss(TJPlacement placement) {
                                                if (mOfferwallTapjoyListener != null) {
                                                    mOfferwallTapjoyListener.onClosed();
                                                    mOfferwallTapjoyListener = null;
                                                }
                                                // Requests new content right after dismissal so the
                                                // next showTJOfferwall finds it ready.
                                                placement.requestContent();
                                                Log.d(TAG, "Tapjoy offerwall closed " + placement.getName());
                                            }

                                            @Override
                                            public void onPurchaseRequest(TJPlacement placement, TJActionRequest actionRequest, String s) {

                                            }

                                            @Override
                                            public void onRewardRequest(TJPlacement placement, TJActionRequest actionRequest, String itemId, int quantity) {
                                                Log.d(TAG, "onRewardRequest: itemid " + itemId);
                                            }

                                            @Override
                                            public void onClick(TJPlacement tjPlacement) {
                                                Log.d(TAG, "onClick for placement " + tjPlacement.getName());
                                            }
                                        });
                                        // First content request. showTJOfferwall shows nothing
                                        // until this content is ready.
                                        offerwallPlacement.requestContent();
                                    }

                                    @Override
                                    public void onConnectFailure() {
                                        Log.d(TAG, "Tapjoy_onConnectFailure");
                                    }
                                });
                            }
                        }

                        boolean isReady = true;
                        // Queried on every poll. Its result only gates readiness when an
                        // IronSource key is configured.
                        boolean offerwallAvailable = IronSource.isOfferwallAvailable();
                        if (!TextUtils.isEmpty(config.ironsource_appkey)) {
                            // With no IronSource key, isReady stays true and MAX starts on the
                            // first poll that has attribution.
                            isReady = offerwallAvailable;
                        }

                        if (ishadFirstInit) {
                            waittime += waitstep;
                        }
                        // Proceeds once the IronSource offerwall is available or 10000 ms have
                        // passed since offerwall setup, whichever comes first.
                        if (isReady || waittime >= waitmax) {
                            //准备好了 or 超时，跳转到ui线程执行max初始化
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //给外面使用
                                    lanvotecData.adgroup = attribution.adgroup;
                                    // Missing attribution fields become "0" so AymEvent never
                                    // passes null to URLEncoder.encode. adid is not defaulted and
                                    // can stay null.
                                    if (lanvotecData.adgroup == null) {
                                        lanvotecData.adgroup = "0";
                                    }
                                    lanvotecData.creative = attribution.creative;
                                    if (lanvotecData.creative == null) {
                                        lanvotecData.creative = "0";
                                    }
                                    lanvotecData.network = attribution.network;
                                    if (lanvotecData.network == null) {
                                        lanvotecData.network = "0";
                                    }
                                    lanvotecData.adid = attribution.adid;//可以在调试模式下面获取当前设备的adid
                                    String adjust_network = lanvotecData.network;
                                    // is_organic is true only when the network is exactly
                                    // "Organic". Other values, including the "0" default, count as
                                    // non-organic.
                                    if (adjust_network.equals("Organic")) {
                                        lanvotecData.is_organic = true;
                                    } else {
                                        lanvotecData.is_organic = false;
                                    }


                                    //时间设置完成初始化max
                                    //webview会检查
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        // From Android P on, WebView data directories cannot be
                                        // shared between processes. A process other than the main
                                        // one gets a suffix named after itself, set here before
                                        // MAX can create any WebView.
                                        String processName = Application.getProcessName();
                                        String packageName = app.getPackageName();
                                        if (!packageName.equals(processName)) {
                                            WebView.setDataDirectorySuffix(processName);
                                        }
                                    }

                                    AppLovinSdkSettings settings = new AppLovinSdkSettings();
                                    settings.setVerboseLogging(true);
                                    // MAX is created with the configured SDK key and the activity
                                    // captured when attribution arrived.
                                    max = AppLovinSdk.getInstance(config.appkey, settings, cur_act);
                                    max.setMediationProvider("max");
                                    max.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                                        @Override
                                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                                            // AppLovin SDK is initialized, start loading ad
                                            if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                                                // Show user consent dialog
                                                String isagree = DataUtils.getData("isAgree");
                                                if (!TextUtils.isEmpty(isagree)) {
                                                    if (isagree.equals("1")) {
                                                        AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                                    }else{
                                                        AppLovinPrivacySettings.setHasUserConsent(false, cur_act);
                                                    }
                                                } else {
                                                    //展示授权弹窗
                                                    Intent intent = new Intent(cur_act, GDPRActivity.class);
                                                    safedk_Activity_startActivity(cur_act, intent);
                                                    // The callback stores the answer under "isAgree", so
                                                    // later launches read it and skip the consent
                                                    // screen.
                                                    mGDPRAuthCallback = new GDPRAuthCallback() {
                                                        @Override
                                                        public void onAuthResult(boolean result) {
                                                            if (result) {
                                                                DataUtils.saveData("isAgree", "1");
                                                                Log.d(TAG, "user agree gdpr");
                                                                AppLovinPrivacySettings.setHasUserConsent(true, cur_act);
                                                            } else {
                                                                DataUtils.saveData("isAgree", "0");
                                                                Log.d(TAG, "user not agree gdpr");
                                                                AppLovinPrivacySettings.setHasUserConsent(false, cur_act);
                                                            }
                                                        }
                                                    };

                                                }

                                            }
                                            // An ad unit is started only when its placement id is
                                            // non-empty. Otherwise its field stays null, and the
                                            // matching Show call only stores its listener.
                                            if (!TextUtils.isEmpty(config.rewordvideo)) {
                                                RewardVideoAdInit(cur_act, config.rewordvideo);
                                            }
                                            if (!TextUtils.isEmpty(config.interstitial)) {
                                                InterstitialAdInit(cur_act, config.interstitial);
                                            }
                                            // The init listener is cleared after one call, so
                                            // onLanvotecInited fires at most once per onLanvotecInit.
                                            if (LanvotecApplication.mlistener != null) {
                                                LanvotecApplication.mlistener.onLanvotecInited(lanvotecData);
                                                LanvotecApplication.mlistener = null;
                                            }
                                        }
                                    });
                                }
                            });
                            // Ends the polling thread after handing work to the UI thread.
                            return;
                        }
                        SystemClock.sleep(waitstep);
                    } else {
                        // No attribution yet: waits 500 ms, and waittime is left unchanged.
                        SystemClock.sleep(waitstep);
                    }
                }
            }

        });
    }

    /**
     * Creates the shared rewarded ad and its listener, whose flags pair reward with close.
     * Example: reward then close fires onReward from onAdHidden; close then reward fires it from
     * onUserRewarded. The listener is cleared so it never fires twice.
     */
    private static MaxRewardedAd RewardVideoAdInit(Activity cur_act, String placementId) {
        mRewardVideoAd = MaxRewardedAd.getInstance(placementId, max, cur_act);
        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            // Per-listener counters and flags, shared by all loads of this one rewarded ad object.
            private int retryAttempt = 0;
            private boolean isRewardAdClosed = false;
            private boolean isRewardAdReward = false;

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.d(TAG, "onRewardedVideoStarted Network: " + ad.getNetworkName());
                AdEvent(ad.getAdUnitId(), ad.getFormat().toString(), EventValue.ENTER, ad);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d(TAG, "onRewardedVideoCompleted Network: " + ad.getNetworkName());
                AdEvent(ad.getAdUnitId(), ad.getFormat().toString(), EventValue.PASS, ad);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // A positive reward amount is sent to Adjust as revenue in USD under the
                // active-event token. A fresh order id lets Adjust drop duplicate reports of the
                // same reward.
                int amount = reward.getAmount();
                if (amount > 0) {
                    AdjustEvent adjustEvent = new AdjustEvent(config.event_active_token);
                    adjustEvent.setRevenue(amount, "USD");
                    // 添加订单ID，来对购买进行重复数据删除
                    String orderId = getRandomIdByUUId();
                    adjustEvent.setOrderId(orderId);
                    Adjust.trackEvent(adjustEvent);

                }

                Log.d(TAG, "onReward Network: " + ad.getNetworkName());
                isRewardAdReward = true;
                if (isRewardAdClosed==true) {
                    if(mRewardListener!=null){
                        mRewardListener.onReward();//这里直接处理
                        mRewardListener = null;
                    }
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdLoaded Network: " + maxAd.getNetworkName());
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.d(TAG, "onRewardedVideoAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(errorCode));
                retryAttempt++;
                // Exponential backoff: 2 to the power of min(6, attempts) seconds, e.g. 2 s, 4 s,
                // 8 s, and then at most 64 s from the sixth failure on. onAdLoaded resets the
                // count.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // The Handler binds to the looper of the thread that delivers this callback and
                // reloads on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // Each ad shown needs its own reward and close before the listener fires.
                isRewardAdClosed = false;
                isRewardAdReward = false;
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdClosed Network: " + maxAd.getNetworkName());
                // Reloads as soon as the ad closes so the next ShowRewardVideoAd can find it
                // ready.
                mRewardVideoAd.loadAd();
                isRewardAdClosed = true;
                if (isRewardAdReward==true) {
                    if(mRewardListener!=null){
                        mRewardListener.onReward();//这里直接处理
                        mRewardListener = null;
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked Network: " + maxAd.getNetworkName());
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.CLICK, maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int error) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed Network: " + maxAd.getNetworkName() + " error:" + String.valueOf(error));
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.FAIL, maxAd);
            }
        });
        // First load. isReady stays false until onAdLoaded.
        mRewardVideoAd.loadAd();
        return mRewardVideoAd;
    }

    /**
     * Pending one-shot listeners. Each Show call replaces any earlier pending one.
     */
    private static OnRewardListener mRewardListener = null;
    private static OnInterstitialListener mInterstitialListener = null;


    /**
     * If the ad is not ready, this only starts a load and keeps the listener. That listener then
     * fires for the next ad that is shown and both rewarded and closed. With no ad object, nothing
     * happens.
     */
    public static void ShowRewardVideoAd(Activity cur_act, OnRewardListener listener) {
        mRewardListener = listener;
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.isReady()) {
                mRewardVideoAd.showAd();
            } else {
                mRewardVideoAd.loadAd();
            }
        }
    }

    /**
     * False before init has created the ad, and while a load is still pending.
     */
    public static boolean RewardAdIsReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    public static boolean InterstitialIsReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    /**
     * Creates the shared interstitial. Display reports ENTER and close reports PASS, then it
     * reloads and fires the pending close listener once.
     */
    private static MaxInterstitialAd InterstitialAdInit(Activity cur_act, String placementId) {
        mInterstitialAd = new MaxInterstitialAd(placementId, max, cur_act);

        mInterstitialAd.setListener(new MaxAdListener() {
            private int retryAttempt = 0;

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdLoaded Network: " + maxAd.getNetworkName());
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Log.d(TAG, "onInterstitialAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(errorCode));
                retryAttempt++;
                // Same backoff as the rewarded ad: 2, 4, 8 s, and so on, capped at 64 s, reset on
                // load.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdDisplayed Network: " + maxAd.getNetworkName());
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.ENTER, maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdClosed Network: " + maxAd.getNetworkName());
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.PASS, maxAd);
                // Reloads before notifying the caller so a follow-up ShowInterstitialAd can find
                // it ready sooner.
                mInterstitialAd.loadAd();
                if(mInterstitialListener!=null){
                    mInterstitialListener.onClosed();
                    mInterstitialListener = null;
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d(TAG, "onInterstitialAdClicked Network: " + maxAd.getNetworkName());
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.CLICK, maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int error) {
                Log.d(TAG, "onInterstitialAdFailed Network: " + maxAd.getNetworkName() + " error:" + String.valueOf(error));
                AdEvent(maxAd.getAdUnitId(), maxAd.getFormat().toString(), EventValue.FAIL, maxAd);
            }
        });

        mInterstitialAd.loadAd();
        return mInterstitialAd;
    }

    /**
     * When not ready, this starts a load and keeps the listener, which fires on the next
     * interstitial close.
     */
    public static void ShowInterstitialAd(Activity cur_act, OnInterstitialListener listener) {
        mInterstitialListener = listener;
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isReady()) {
                mInterstitialAd.showAd();
            } else {
                mInterstitialAd.loadAd();
            }
        }
    }

    /**
     * Public and static. The listener-taking CashOut overloads assign it only while it is null.
     */
    public static OnLanvotecCashoutListener mCashoutListener = null;

    /**
     * Opens the cash-out screen with only the amount, without a listener and without the
     * pending-request check.
     */
    public static void CashOut(Activity cur_act, double amount) {
        Intent intent = new Intent(cur_act, COActivity.class);
        intent.putExtra("amount", amount);
        safedk_Activity_startActivity(cur_act, intent);
    }

    /**
     * Ignores the call while an earlier cash-out listener is still stored.
     */
    private static void CashOut(Activity cur_act, double amount, OnLanvotecCashoutListener listener) {
        if (mCashoutListener == null) {
            mCashoutListener = listener;
            Intent intent = new Intent(cur_act, COActivity.class);
            intent.putExtra("amount", amount);
            safedk_Activity_startActivity(cur_act, intent);
        }
    }

    /**
     * Checks coins, then login days, then watched videos, and the first shortfall opens a confirm
     * screen and returns. Example: target gold 1000 with gold 800 shows "You need 1000 coins to
     * cash out". The watch message shows current over target, e.g. "3/5".
     */
    public static void CashOut(Activity cur_act, CashOutData target_data, int gold, int days, int watch, double amount, OnLanvotecCashoutListener listener) {
        if (gold < target_data.gold) {
            Intent intent = new Intent(cur_act, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need " + target_data.gold + " coins to cash out");

            safedk_Activity_startActivity(cur_act, intent);
            return;
        } else if (days < target_data.days) {
            Intent intent = new Intent(cur_act, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need to login " + target_data.days + " days to cashout");
            safedk_Activity_startActivity(cur_act, intent);
            return;
        } else if (watch < target_data.watch) {
            Intent intent = new Intent(cur_act, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need to watch " + watch + "/" + target_data.watch + " double rewards video to cashout");
            safedk_Activity_startActivity(cur_act, intent);
            return;
        }
        // All checks passed: the cash-out screen opens with the amount and progress values, unless
        // an earlier listener is still pending. In that case the call does nothing.
        if (mCashoutListener == null) {
            mCashoutListener = listener;

            Intent intent = new Intent(cur_act, COActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("gold", gold);
            intent.putExtra("days", days);
            intent.putExtra("watch", watch);

            safedk_Activity_startActivity(cur_act, intent);
        }
    }

    protected static String GetDataUrl() {
        String packagename = OkApplication.getPackageName();

        StringBuffer sb = new StringBuffer();
        sb.append("https://" + sdk_domain + "/getdata.html?");
        sb.append("act=" + "currency");
        sb.append("&package=" + packagename);
        return sb.toString();
    }

    /**
     * Cached after the first successful response, even if parsing gives an empty list. Failed
     * requests are not cached, so the next call asks the server again.
     */
    private static List<CashOutData> listCashOutData = null;

    public static void GetGoldCashOut(final OnGetGoldCashOutListener listener) {
        if (listCashOutData == null) {
            // The cache is checked before any request is made, so concurrent first calls can each
            // send a request; the last answer to arrive stays cached.
            HTTPSUtils.HttpGet(GetDataUrl(), new HTTPSUtils.OnResponseListener() {
                @Override
                public void OnResponse(boolean success, String responsedata) {
                    if (success) {
                        List<CashOutData> list = null;
                        try {
                            // A body that is not a JSON array of CashOutData, or that parses to
                            // null, becomes an empty list.
                            list = JSON.parseArray(responsedata, CashOutData.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (list == null) {
                            list = new ArrayList<CashOutData>();
                        }
                        LanvotecApplication.listCashOutData = list;
                        if (listener != null) {
                            listener.onGetGoldCashOut(list);
                        }
                    } else {
                        // Request failure hands the listener a new empty list and leaves the cache
                        // null.
                        List<CashOutData> list = new ArrayList<CashOutData>();
                        if (listener != null) {
                            listener.onGetGoldCashOut(list);
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onGetGoldCashOut(listCashOutData);
            }
        }

    }

    /**
     * Builds one random digit 0–9 and a UUID hash zero-padded to 15 digits. Example: digit 7, hash
     * -12345 gives 12345, then "000000000012345", then "7000000000012345". If the hash is
     * Integer.MIN_VALUE, negation overflows and the padded part keeps a minus sign.
     */
    public static String getRandomIdByUUId() {
        int ran = (int) (Math.random() * 10);
        int hash = UUID.randomUUID().toString().hashCode();
        hash = hash < 0 ? -hash : hash;
        String num = String.format("%015d", hash);
        return String.valueOf(ran) + num;
    }

    /**
     * Mirrors an event to the own server as one GET request. It is dropped while
     * lanvotecData.network is null, which means any EventActive before init's UI step reaches
     * Adjust only.
     */
    private static void AymEvent(String activity_kind, String eventdata) {
        if (lanvotecData.network == null) {
            return;
        }
        String random = getRandomIdByUUId();
        String packname = OkApplication.getPackageName();
        StringBuffer sb = new StringBuffer();
        // Attribution names and eventdata are URL-encoded. Package, adid and activity kind are
        // appended as they are, so a null adid is sent as "null".
        sb.append("https://" + sdk_domain + "/api/event.php?act=event");
        sb.append("&app_name=" + packname);
        sb.append("&adid=" + lanvotecData.adid);
        sb.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        sb.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        sb.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        sb.append("&activity_kind=" + activity_kind);
        sb.append("&eventdata=" + URLEncoder.encode(eventdata));
        // A fresh id from getRandomIdByUUId on each call, so two identical events still produce
        // different URLs.
        sb.append("&random=" + random);

        // The outcome is only logged; a failed event is not retried.
        HTTPSUtils.HttpGet(sb.toString(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean success, String responsedata) {
                if (success) {
                    Log.d(TAG, "AymEvent_Success");
                } else {
                    Log.d(TAG, "AymEvent_Faile");
                }
            }
        });
    }

    /**
     * One object tracks all activities with a single start time. Example: resume at 10000 ms and
     * pause at 12500 ms gives 2 s and sends "active=2"; stays under 1 s give 0 and send nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private long start_time = 0;

        @Override
        public void onActivityResumed(Activity activity) {
            // Tells Adjust a session is active on every resume, then restarts the timer.
            Adjust.onResume();
            start_time = System.currentTimeMillis();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            long end_time = System.currentTimeMillis();
            // Integer division truncates to whole seconds, so 1999 ms counts as 1.
            long active_time = (end_time - start_time) / 1000;
            // Reset so each pause measures only from the most recent resume.
            start_time = 0;
            Log.d(TAG, "onActivityPaused: " + active_time);
            if (active_time > 0) {
                LanvotecApplication.EventActive("active=" + active_time);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }

    public static void Vibrator(long[] pattern) {
        Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);
        // Plays the pattern once; -1 is the Vibrator repeat index meaning no repeat.
        vibrator.vibrate(pattern, -1);
    }


    /**
     * Its names go verbatim into the "type=" field of eventdata; OW marks offerwall credit events.
     */
    public static enum EventType {
        AD,
        CUSTOM,
        LEVEL,
        OW
    }

    /**
     * ENTER is sent on display or video start, PASS on completion or close, FAIL on display
     * failure, and CLICK on click.
     */
    public static enum EventValue {
        ENTER,
        PASS,
        FAIL,
        CLICK//广告点击
    }

    /**
     * Chooses which SDK GetOfferwall and ShowOfferwall use; other values are ignored.
     */
    public static enum OfferwallType {
        IRONSOURCE,
        TAPJOY
    }

    /**
     * Same balance difference as IronSource, stored under "Tagjoy_Balance". Example: saved 40,
     * balance 55 gives onCredited(15) and saves 55. The first answer with nothing stored only sets
     * the baseline.
     */
    private static TJGetCurrencyBalanceListener currencyListener = new TJGetCurrencyBalanceListener() {
        @Override
        public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
            // With no pending request the answer is ignored and nothing is saved.
            if (mGetOfferwallTapjoyListener != null) {
                String savedBalance = DataUtils.getData("Tagjoy_Balance");
                if (savedBalance == null) {
                    savedBalance = String.valueOf(balance);
                    DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));
                }
                int oldreward = DataUtils.convertToInt(savedBalance);
                int cur_pay = balance - oldreward;

                DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));
                if (cur_pay > 0) {
                    EventActive("type=" + EventType.OW.name() + "&name=tapjoy" +
                            "&value=" + String.valueOf(cur_pay) + "&am=" + String.valueOf(cur_pay));

                    Log.i(TAG, "cur_get " + currencyName + ":" + cur_pay);
                    if (mGetOfferwallTapjoyListener != null) {
                        mGetOfferwallTapjoyListener.onCredited(cur_pay);
                    }
                }
                // Cleared even when nothing new was credited, so each GetOfferwall(TAPJOY) call
                // gets at most one onCredited.
                mGetOfferwallTapjoyListener = null;
            }
        }

        @Override
        public void onGetCurrencyBalanceResponseFailure(String error) {
            Log.i("Tapjoy", "getCurrencyBalance error: " + error);
        }
    };

    private static OnGetOfferwallCallback mGetOfferwallIronSourceListener = null;//专门为ironsource准备的回调
    //tapjoy专门准备的回调
    private static OnGetOfferwallCallback mGetOfferwallTapjoyListener = null;

    //向ironsource服务器获取用户获得的积分
    public static void GetOfferwall(OfferwallType offerwallType, OnGetOfferwallCallback listener) {
        if (offerwallType == OfferwallType.IRONSOURCE) {
            mGetOfferwallIronSourceListener = listener;
            // Sets the user id again before asking, using the adid copied into lanvotecData during
            // init.
            IronSource.setUserId(getUserId(lanvotecData.adid));
            IronSource.getOfferwallCredits();
        } else if (offerwallType == OfferwallType.TAPJOY) {
            mGetOfferwallTapjoyListener = listener;
            Tapjoy.getCurrencyBalance(currencyListener);
        }
    }

    private static String getUserId(String adid) {
        // Plain concatenation, so a null adid gives "null" followed by the package name.
        return adid + OkApplication.get().getPackageName();
    }

    private static OnOfferwallCallback mOfferwallIronSourceListener = null;
    private static OnOfferwallCallback mOfferwallTapjoyListener = null;

    /**
     * Both branches keep the listener even when nothing can be shown, so it fires on a later close
     * of that offerwall.
     */
    public static void ShowOfferwall(OfferwallType offerwallType, OnOfferwallCallback listener) {
        if (offerwallType == OfferwallType.IRONSOURCE) {
            mOfferwallIronSourceListener = listener;
            // When the IronSource offerwall is unavailable, a long toast is shown on the current
            // activity's application context instead.
            if (IronSource.isOfferwallAvailable()) {
                IronSource.showOfferwall();
            } else {
                //提示错误
                Toast.makeText(OkApplication.getCurrentActivity().getApplicationContext(), "Fail to load offerwall, please relaunch the game.", Toast.LENGTH_LONG).show();
            }
        } else if (offerwallType == OfferwallType.TAPJOY) {
            mOfferwallTapjoyListener = listener;

            // Tapjoy shows only when the placement exists and its content is ready; otherwise
            // nothing is shown and no message appears.
            showTJOfferwall();
        }
    }

    private static TJPlacement offerwallPlacement = null;

    private static void showTJOfferwall() {
        if (offerwallPlacement != null) {
            if (offerwallPlacement.isContentReady()) {
                offerwallPlacement.showContent();
            }
        }
    }

    /**
     * Public and static. Init assigns it right after launching the consent screen, when MAX
     * reports that consent applies and no answer is stored.
     */
    public static GDPRAuthCallback mGDPRAuthCallback = null;

    public static void showMediationDebugger() {
        // Depends on max, which is null until init reaches its UI step.
        max.showMediationDebugger();
    }

    /**
     * Every activity launch in this class goes through here. It logs a fixed SafeDK line, ignores
     * a null intent, then starts the activity.
     */
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
