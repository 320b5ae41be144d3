package cn.lantaria.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Holds the Pangle ad SDK and hands out its ad manager. */
public class TTAdManagerHolder {

	/** Set-up before the first ad request (the SDK here takes no app id or configuration). */
	public static void init(Context context) {
	}

	public static TTAdManager get() {
		return TTAdSdk.getAdManager();
	}
}
