// Stand-in for the Baidu map SDK, for this project (native renderer not available here): gesture/compass switches, kept.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean rotateGestures = true, overlookingGestures = true, compass = true;

    public void setRotateGesturesEnabled(boolean b) { rotateGestures = b; }
    public void setOverlookingGesturesEnabled(boolean b) { overlookingGestures = b; }
    public void setCompassEnabled(boolean b) { compass = b; }
}
