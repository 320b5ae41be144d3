// Stand-in for the AMap SDK, for this project: a circle on an AMap; keeps its state, remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> map;
    private final LatLng center;
    private final double radius;
    private final int strokeColor, fillColor;
    private final float strokeWidth;

    /** Made by AMap.addCircle; map is the owning map's circle list. */
    public Circle(CircleOptions o, Collection<Circle> map) {
        this.map = map;
        center = o.center;
        radius = o.radius;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
        strokeWidth = o.strokeWidth;
    }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public void remove() { map.remove(this); }
}
