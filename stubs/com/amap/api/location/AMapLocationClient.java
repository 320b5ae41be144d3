// Stand-in for the AMap location SDK, for this project (no keyed location service here): keeps its option
// and listener; started, it reports (posted to the main looper) the position of the setting
// -Dmonitor.location=<lat>,<lng> as its fix, and no fix when that setting is unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        started = true;
        String[] setting = System.getProperty("monitor.location", "").split(",");
        if (setting.length != 2) return;
        final AMapLocation fix = new AMapLocation(Double.parseDouble(setting[0].trim()), Double.parseDouble(setting[1].trim()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (started && listener != null) listener.onLocationChanged(fix); }
        });
    }

    public void onDestroy() { started = false; listener = null; }
}
