/*
 * Stand-in for the GroMore (mediation) splash ad, for this project: never fills. loadAd reports
 * "no ad" through the callback's onSplashAdLoadFail, posted to the main thread, so the app goes on
 * without a splash; showAd shows nothing and no load info is recorded.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.bytedance.msdk.api.AdError;
import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    private final String adUnitId;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMSplashAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSplashAdLoadFail(new AdError(20005 /* no ad */, "no ad for " + adUnitId + " (ad SDK stand-in never fills)"));
            }
        });
    }

    public void showAd(ViewGroup container) {
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<String>();
    }
}
