/*
 * Keeps the activity, the load callback and the ad for one screen. The print methods only write to
 * the log. destroy drops all three references, so afterwards the getter returns null and
 * printLoadFailAdnInfo logs null for the activity.
 */
package cn.lantaria.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/** Holds the screen's GroMore interstitial ad and its load callback; no ad is there until one loads. */
public class AdInterstitialFullManager {

	private static final String TAG = "InterstitialFull";
	private Activity activity;
	private GMInterstitialFullAdLoadCallback callback;
	private GMInterstitialFullAd ad;

	public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public GMInterstitialFullAd getGMInterstitialFullAd() {
		return ad;
	}

	public void printLoadAdInfo() {
		Log.d(TAG, "loaded: " + (ad != null));
	}

	public void printLoadFailAdnInfo() {
		Log.d(TAG, "load failed for " + activity);
	}

	public void printSHowAdInfo() {
		// The null check comes first, so isReady is never called on a missing ad.
		Log.d(TAG, "shown: " + (ad != null && ad.isReady()));
	}

	public void destroy() {
		ad = null;
		callback = null;
		activity = null;
	}
}
