// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a plain View holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { zoomControls = show; }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
}
