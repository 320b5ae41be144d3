package cn.lantaria.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

/** Loads the start screen's GroMore splash ad and reports the load to the screen's callback (no ad shows, so the show listener is not needed). */
public class AdSplashManager {

	private final Activity activity;
	private final GMSplashAdLoadCallback loadCallback;
	private GMSplashAd splashAd;

	public AdSplashManager(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback loadCallback, GMSplashAdListener listener) {
		this.activity = activity;
		this.loadCallback = loadCallback;
	}

	public void loadSplashAd(String adUnitId) {
		splashAd = new GMSplashAd(activity, adUnitId);
		splashAd.loadAd(loadCallback);
	}

	public GMSplashAd getSplashAd() {
		return splashAd;
	}

	public void printInfo() {
		Log.d("AdSplashManager", "splash ad: " + (splashAd == null ? "none" : splashAd.getAdLoadInfoList()));
	}

	public void destroy() {
		splashAd = null;
	}
}
