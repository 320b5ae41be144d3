// Stand-in for the AMap navigation SDK, for this project (no route page or service here): a route request
// is answered on the main thread with onCalculateRouteFailure, the app's failure path.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() { }

    public static AmapNaviPage getInstance() { return INSTANCE; }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { callback.onCalculateRouteFailure(AMapNavi.NO_SERVICE); }
        });
    }
}
