// Stand-in for the AMap location SDK, for this project (no keyed location service here): keeps its option
// and listener; started, it produces no fix, so the listener is never called.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void startLocation() { started = true; }
    public void onDestroy() { started = false; listener = null; }
}
