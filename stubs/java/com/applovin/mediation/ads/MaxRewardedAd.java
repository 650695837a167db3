// Stand-in for the AppLovin MAX SDK: a rewarded ad. Playing it through starts and completes the video and grants
// the reward that a test set (0 by default), before the close or, when a test says so, after it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxFullScreenAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * Makes a new ad on every call and ignores sdk and activity, unlike MAX, which returns one
     * instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        setAdListener(listener);
    }

    @Override
    void playThrough(Handler handler, final MaxAd ad) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoStarted(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted(ad);
            }
        });
        if (!AppLovinSdk.rewardAfterHiddenForTest) {
            reward(handler, ad);
        }
    }

    @Override
    void afterHidden(Handler handler, MaxAd ad) {
        if (AppLovinSdk.rewardAfterHiddenForTest) {
            reward(handler, ad);
        }
    }

    private void reward(Handler handler, final MaxAd ad) {
        final MaxReward reward = new MaxReward(AppLovinSdk.rewardAmountForTest);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUserRewarded(ad, reward);
            }
        });
    }
}
