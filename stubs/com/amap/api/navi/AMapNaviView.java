// Stand-in for the AMap navigation SDK, for this project (no navigation renderer here): a plain view usable
// in layouts that keeps its listener and accepts the lifecycle calls.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) { super(context); }
    public AMapNaviView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setAMapNaviViewListener(AMapNaviViewListener l) { listener = l; }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
}
