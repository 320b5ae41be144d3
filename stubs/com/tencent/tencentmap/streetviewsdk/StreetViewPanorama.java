// Stand-in for the Tencent street-view SDK, for this project (keyed vendor service not available here): setPosition finds no street view, so
// (posted to the main looper) the finish listener is called with false.
package com.tencent.tencentmap.streetviewsdk;

import android.os.Handler;
import android.os.Looper;

public class StreetViewPanorama {
    private OnStreetViewPanoramaFinishListner listener;
    private double lat, lng;

    StreetViewPanorama() {
    }

    public void setOnStreetViewPanoramaFinishListener(OnStreetViewPanoramaFinishListner listener) {
        this.listener = listener;
    }

    public void setPosition(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        final OnStreetViewPanoramaFinishListner l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.OnStreetViewPanoramaFinish(false);
            }
        });
    }

    public interface OnStreetViewPanoramaFinishListner {
        void OnStreetViewPanoramaFinish(boolean success);
    }
}
