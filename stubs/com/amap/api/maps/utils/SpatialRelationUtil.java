// Stand-in for the AMap SDK, for this project: nearest point on a line, computed for real (each segment in a
// local equirectangular plane, which is exact enough at track-point spacing).
package com.amap.api.maps.utils;

import android.util.Pair;
import com.amap.api.maps.model.LatLng;
import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() { }

    /** The index of the segment start nearest to p and the nearest point on that segment; null for no points. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng p) {
        if (line == null || line.isEmpty() || p == null) return null;
        if (line.size() == 1) return new Pair<Integer, LatLng>(0, line.get(0));
        double k = Math.cos(Math.toRadians(p.latitude));
        int bestIndex = 0;
        LatLng best = line.get(0);
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < line.size() - 1; i++) {
            LatLng a = line.get(i), b = line.get(i + 1);
            double ax = (a.longitude - p.longitude) * k, ay = a.latitude - p.latitude;
            double bx = (b.longitude - p.longitude) * k, by = b.latitude - p.latitude;
            double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            double x = ax + t * dx, y = ay + t * dy, d = x * x + y * y;
            if (d < bestD) {
                bestD = d;
                bestIndex = i;
                best = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return new Pair<Integer, LatLng>(bestIndex, best);
    }
}
