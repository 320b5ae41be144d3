// Stand-in for the AMap SDK, for this project (no animated renderer here): moves its marker from point to
// point of the given line on the main thread, spreading the steps over the total duration, and tells the
// move listener the distance still to go (great-circle metres; 0 at the end).
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener { void move(double distance); }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<LatLng>();
    private Marker marker;
    private MoveListener listener;
    private int totalSeconds, index;
    private boolean moving;

    private final Runnable step = new Runnable() {
        @Override public void run() {
            if (!moving) return;
            if (index < points.size() - 1) {
                index++;
                if (marker != null) marker.setPosition(points.get(index));
            }
            boolean done = index >= points.size() - 1;
            if (done) moving = false;
            else handler.postDelayed(this, stepMillis());
            if (listener != null) listener.move(done ? 0 : remaining());
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) { this.marker = marker; }

    public void setPoints(List<LatLng> ps) {
        stopMove();
        points.clear();
        points.addAll(ps);
        index = 0;
        if (marker != null && !points.isEmpty()) marker.setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) { totalSeconds = seconds; }

    public void startSmoothMove() {
        if (moving || points.isEmpty()) return;
        moving = true;
        handler.postDelayed(step, stepMillis());
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public int getIndex() { return index; }
    public LatLng getPosition() { return marker != null ? marker.getPosition() : points.isEmpty() ? null : points.get(index); }
    public void setVisible(boolean visible) { if (marker != null) marker.setVisible(visible); }
    public void setMoveListener(MoveListener l) { listener = l; }

    public void removeMarker() {
        if (marker != null) marker.remove();
        marker = null;
    }

    public void destroy() {
        stopMove();
        listener = null;
    }

    private long stepMillis() {
        return Math.max(16, totalSeconds * 1000L / Math.max(1, points.size() - 1));
    }

    private double remaining() {
        double d = 0;
        for (int i = index; i < points.size() - 1; i++) d += distance(points.get(i), points.get(i + 1));
        return d;
    }

    static double distance(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
