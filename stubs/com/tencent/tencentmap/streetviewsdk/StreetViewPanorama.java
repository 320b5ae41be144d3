// Stand-in for the Tencent street-view SDK, for this project (keyed vendor service not available here, no imagery): setPosition
// at a valid point fills its view with one plain colour and (posted to the main looper) calls the finish listener with true;
// at a point off the globe it calls it with false.
package com.tencent.tencentmap.streetviewsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class StreetViewPanorama {
    private final View view;
    private OnStreetViewPanoramaFinishListner listener;
    private double lat, lng;
    boolean found;

    StreetViewPanorama(View view) {
        this.view = view;
    }

    public void setOnStreetViewPanoramaFinishListener(OnStreetViewPanoramaFinishListner listener) {
        this.listener = listener;
    }

    public void setPosition(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        found = Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
        view.invalidate();
        final OnStreetViewPanoramaFinishListner l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.OnStreetViewPanoramaFinish(found);
            }
        });
    }

    public interface OnStreetViewPanoramaFinishListner {
        void OnStreetViewPanoramaFinish(boolean success);
    }
}
