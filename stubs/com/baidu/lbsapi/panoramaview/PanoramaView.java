// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here): a plain View; setPanorama finds no panorama, so (posted to the main looper)
// the listener gets onLoadPanoramaBegin and then onLoadPanoramaError.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {
    public enum ImageDefinition { ImageDefinitionHigh }

    private PanoramaViewListener listener;
    private ImageDefinition level;
    private boolean showTopoLink;
    private double lon, lat;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTopoLink(boolean show) { showTopoLink = show; }
    public void setPanoramaViewListener(PanoramaViewListener listener) { this.listener = listener; }
    public void setPanoramaImageLevel(ImageDefinition level) { this.level = level; }

    public void setPanorama(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
        final PanoramaViewListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onLoadPanoramaBegin();
                l.onLoadPanoramaError("no panorama available");
            }
        });
    }

    public void onPause() { }
    public void onResume() { }
    public void destroy() { listener = null; }
}
