/*
 * Stand-in for the Pangle (CSJ) ad manager, for this project: never fills. Every ad load reports
 * "no ad" (code 20001) to the app's listener's onError, posted to the main thread, so the app takes
 * its no-ad path. Asks for no permissions.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MESSAGE = "no ad (ad SDK stand-in never fills)";

    TTAdManager() {}

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
                post(new Runnable() { public void run() { listener.onError(NO_AD_CODE, NO_AD_MESSAGE); } });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
                post(new Runnable() { public void run() { listener.onError(NO_AD_CODE, NO_AD_MESSAGE); } });
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
