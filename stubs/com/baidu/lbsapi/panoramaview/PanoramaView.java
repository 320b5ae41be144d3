// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here, no imagery): a plain View.
// setPanorama at a valid point (posted to the main looper) calls onLoadPanoramaBegin and onLoadPanoramaEnd and fills the
// view with one plain colour; at a point off the globe it calls onLoadPanoramaBegin and onLoadPanoramaError.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {
    public enum ImageDefinition { ImageDefinitionHigh }

    private PanoramaViewListener listener;
    private ImageDefinition level;
    private boolean showTopoLink, found;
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

    public void setPanorama(final double lon, final double lat) {
        this.lon = lon;
        this.lat = lat;
        found = Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
        invalidate();
        final PanoramaViewListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onLoadPanoramaBegin();
                if (found) l.onLoadPanoramaEnd("{\"x\":" + lon + ",\"y\":" + lat + "}");
                else l.onLoadPanoramaError("no panorama available");
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (found) canvas.drawColor(0xFF9CC3DF);
    }

    public void onPause() { }
    public void onResume() { }
    public void destroy() { listener = null; }
}
