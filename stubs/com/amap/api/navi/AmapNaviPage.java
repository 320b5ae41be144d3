// Stand-in for the AMap navigation SDK, for this project (no route page or service here, no routing): a route
// request between two valid points shows a plain page (a dialog naming the start and the end) and is answered on
// the main thread with onCalculateRouteSuccess; a request missing a point or with a point off the globe is
// answered with onCalculateRouteFailure, the app's failure path. getShown() gives the request of the page shown last.
package com.amap.api.navi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AmapNaviParams shown;

    private AmapNaviPage() { }

    public static AmapNaviPage getInstance() { return INSTANCE; }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        final boolean found = params != null && valid(params.start) && valid(params.end);
        if (found) {
            shown = params;
            TextView page = new TextView(context);
            page.setText(params.start.getName() + " \u2192 " + params.end.getName());
            page.setTextColor(Color.BLACK);
            page.setBackgroundColor(0xFFB3D4A5);
            page.setPadding(40, 200, 40, 200);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(page);
            dialog.show();
        }
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (found) callback.onCalculateRouteSuccess(new int[] { 1 });
                else callback.onCalculateRouteFailure(AMapNavi.NO_SERVICE);
            }
        });
    }

    public AmapNaviParams getShown() { return shown; }

    private static boolean valid(Poi p) {
        return p != null && p.getCoordinate() != null && Math.abs(p.getCoordinate().latitude) <= 90
                && Math.abs(p.getCoordinate().longitude) <= 180;
    }
}
