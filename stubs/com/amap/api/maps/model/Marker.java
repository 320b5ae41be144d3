// Stand-in for the AMap SDK, for this project: a marker on an AMap; keeps its state, remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private LatLng position;
    private final String title, snippet;
    private BitmapDescriptor icon;
    private boolean visible, infoWindowShown;
    private Object object;

    /** Made by AMap.addMarker; map is the owning map's marker list. */
    public Marker(MarkerOptions o, Collection<Marker> map) {
        this.map = map;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        visible = o.visible;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public Object getObject() { return object; }
    public void setObject(Object o) { object = o; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public void remove() { map.remove(this); }
}
