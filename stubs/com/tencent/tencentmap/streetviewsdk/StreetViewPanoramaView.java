// Stand-in for the Tencent street-view SDK, for this project (keyed vendor service not available here): a plain View holding its
// StreetViewPanorama, filled with one plain colour once the panorama has found a position.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class StreetViewPanoramaView extends View {
    private final StreetViewPanorama panorama = new StreetViewPanorama(this);

    public StreetViewPanoramaView(Context context) {
        super(context);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreetViewPanorama getStreetViewPanorama() { return panorama; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (panorama.found) canvas.drawColor(0xFF9CC3DF);
    }
}
