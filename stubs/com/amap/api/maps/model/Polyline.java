// Stand-in for the AMap SDK, for this project: a line on an AMap; keeps its points and state, remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> map;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible;

    /** Made by AMap.addPolyline; map is the owning map's polyline list. */
    public Polyline(PolylineOptions o, Collection<Polyline> map) {
        this.map = map;
        points = new ArrayList<LatLng>(o.points);
        width = o.width;
        color = o.color;
        visible = o.visible;
    }

    public List<LatLng> getPoints() { return new ArrayList<LatLng>(points); }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public void remove() { map.remove(this); }
}
