// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a marker's settings.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    float anchorX = 0.5f, anchorY = 1f;
    boolean perspective, draggable, flat;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions perspective(boolean b) { perspective = b; return this; }
    public MarkerOptions draggable(boolean b) { draggable = b; return this; }
    public MarkerOptions flat(boolean b) { flat = b; return this; }

    public String getTitle() { return title; }
    public BitmapDescriptor getIcon() { return icon; }
    public LatLng getPosition() { return position; }

    @Override
    Overlay createOverlay() {
        // Only position, icon and title reach the Marker here; the Baidu SDK also applies anchor,
        // draggable, flat and perspective.
        Marker m = new Marker();
        m.setPosition(position);
        m.setIcon(icon);
        m.setTitle(title);
        return m;
    }
}
