// Stand-in for the Baidu location SDK, for this project (keyed vendor service not available here): accepts options and listeners;
// started, it reports (posted to the main looper) the position of the setting -Dmonitor.location=<lat>,<lng> (in the map's
// coordinates) as its fix, and no fix when that setting is unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        started = true;
        String[] setting = System.getProperty("monitor.location", "").split(",");
        if (setting.length != 2) return;
        final BDLocation fix = new BDLocation(Double.parseDouble(setting[0].trim()), Double.parseDouble(setting[1].trim()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() { started = false; }
}
