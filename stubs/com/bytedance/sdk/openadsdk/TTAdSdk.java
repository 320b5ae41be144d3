/* Stand-in for the Pangle (CSJ) ad SDK entry point, for this project: hands out the one ad manager, whose ads never fill. */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
