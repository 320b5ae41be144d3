// Stand-in for the AMap SDK, for this project: keeps the map control settings the app makes.
package com.amap.api.maps;

public class UiSettings {
    private boolean compass, scaleControls, myLocationButton, zoomControls = true, rotateGestures = true, tiltGestures = true;

    UiSettings() { }

    /**
     * Setters only store the flag, unlike AMap, where each call shows or hides that control or
     * gesture.
     */
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setRotateGesturesEnabled(boolean b) { rotateGestures = b; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setTiltGesturesEnabled(boolean b) { tiltGestures = b; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
}
