// Stand-in for the AppLovin MAX SDK: what its rewarded and interstitial ads share. loadAd fills the ad unless a
// test says the network has no fill; showAd plays a ready ad through to its close. Each callback
// is a task of its own on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public abstract class MaxFullScreenAd {
    /** The error code of a load that found no fill. */
    public static final int NO_FILL = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullScreenAd(String adUnitId, MaxAdFormat format) {
        // Every ad names AppLovin as its network, unlike MAX, which names the network that filled
        // it.
        ad = new MaxAd(adUnitId, format, "AppLovin");
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean noFill = AppLovinSdk.noFillForTest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onAdLoadFailed(ad.getAdUnitId(), NO_FILL);
                } else {
                    ready = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Queues display, playback and close together, so the ad hides without the user closing it;
     * MAX waits for the user to close it.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final int displayError = AppLovinSdk.displayErrorForTest;
        if (displayError != 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdDisplayFailed(ad, displayError);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
            }
        });
        playThrough(handler, ad);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdHidden(ad);
            }
        });
        afterHidden(handler, ad);
    }

    /** The user taps the ad while it shows. */
    public void clickForTest() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(ad);
            }
        });
    }

    void playThrough(Handler handler, MaxAd ad) {
    }

    void afterHidden(Handler handler, MaxAd ad) {
    }
}
