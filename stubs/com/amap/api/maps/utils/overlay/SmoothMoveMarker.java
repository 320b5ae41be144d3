// Stand-in for the AMap SDK, for this project: a marker with the given image that MovingPointOverlay moves
// along the given points (see there); the marker is made on the map when points or image are first set.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.List;

public class SmoothMoveMarker {
    public interface MoveListener { void move(double distance); }

    private final AMap map;
    private Marker marker;
    private MovingPointOverlay mover;
    private BitmapDescriptor descriptor;

    public SmoothMoveMarker(AMap map) { this.map = map; }

    private MovingPointOverlay mover() {
        if (mover == null) {
            marker = map.addMarker(new MarkerOptions().icon(descriptor).anchor(0.5f, 0.5f));
            mover = new MovingPointOverlay(map, marker);
        }
        return mover;
    }

    public void setDescriptor(BitmapDescriptor d) {
        descriptor = d;
        mover();
        marker.setIcon(d);
    }

    public void setPoints(List<LatLng> points) { mover().setPoints(points); }
    public void setTotalDuration(int seconds) { mover().setTotalDuration(seconds); }
    public void startSmoothMove() { mover().startSmoothMove(); }
    public void stopMove() { if (mover != null) mover.stopMove(); }
    public Marker getMarker() { return marker; }
    public int getIndex() { return mover == null ? 0 : mover.getIndex(); }
    public LatLng getPosition() { return mover == null ? null : mover.getPosition(); }

    public void setMoveListener(final MoveListener l) {
        mover().setMoveListener(l == null ? null : new MovingPointOverlay.MoveListener() {
            @Override public void move(double distance) { l.move(distance); }
        });
    }

    public void destroy() {
        if (mover != null) {
            mover.destroy();
            mover.removeMarker();
        }
        mover = null;
        marker = null;
    }
}
