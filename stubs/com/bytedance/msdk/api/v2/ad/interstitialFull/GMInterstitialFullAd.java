/*
 * Stand-in for the GroMore (mediation) interstitial ad, for this project: never fills. loadAd
 * reports "no ad" through the callback's onInterstitialFullLoadFail, posted to the main thread;
 * the ad is never ready and showAd shows nothing.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onInterstitialFullLoadFail(new AdError(20005 /* no ad */, "no ad for " + adUnitId + " (ad SDK stand-in never fills)"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
    }
}
