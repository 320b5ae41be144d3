// Stand-in for the AMap navigation SDK, for this project (no navigation engine or keyed service here): keeps
// the listeners; each added listener is told on the main thread that navigation could not start
// (onInitNaviFailure), and a route request is answered with onCalculateRouteFailure.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.NaviLatLng;
import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** The error code passed with onCalculateRouteFailure: no route service available. */
    public static final int NO_SERVICE = -1;

    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() { }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener l) {
        if (l == null || listeners.contains(l)) return;
        listeners.add(l);
        handler.post(new Runnable() {
            @Override public void run() { if (listeners.contains(l)) l.onInitNaviFailure(); }
        });
    }

    /** Route preferences as bit flags (avoid congestion, avoid highway, avoid cost, prioritise highway, multiple routes). */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0) | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        handler.post(new Runnable() {
            @Override public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) l.onCalculateRouteFailure(NO_SERVICE);
            }
        });
        return true;
    }

    public boolean startNavi(int type) { return false; }

    public void stopNavi() { }

    public void removeAMapNaviListener(AMapNaviListener l) {
        listeners.remove(l);
    }
}
