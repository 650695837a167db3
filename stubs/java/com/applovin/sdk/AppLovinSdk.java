// Stand-in for the AppLovin MAX SDK. initializeSdk reports that consent applies when the device's region is in the
// EU, the EEA or the UK. The public ...ForTest fields are what the ad networks' servers would
// decide, set by a test: whether a load finds no fill, the reward amount, a display error, and
// whether the reward arrives after the ad is closed.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static boolean noFillForTest;
    public static int rewardAmountForTest;
    public static int displayErrorForTest;
    public static boolean rewardAfterHiddenForTest;

    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO",
            "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private final String sdkKey;
    private final Context context;
    private String mediationProvider;

    private AppLovinSdk(String sdkKey, Context context) {
        this.sdkKey = sdkKey;
        this.context = context;
    }

    /**
     * Makes a new instance on each call and ignores the settings; AppLovin keeps one instance per
     * SDK key.
     */
    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(sdkKey, context);
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        String region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(CONSENT_REGIONS.contains(region)
                ? AppLovinSdkConfiguration.ConsentDialogState.APPLIES
                : AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    /**
     * Only shows a toast naming the key, unlike AppLovin, which opens its mediation debugger
     * screen.
     */
    public void showMediationDebugger() {
        Toast.makeText(context, "Mediation Debugger: " + sdkKey, Toast.LENGTH_LONG).show();
    }
}
