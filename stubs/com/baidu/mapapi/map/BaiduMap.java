// Stand-in for the Baidu map SDK, for this project (native renderer and keyed service not available here):
// keeps the app's overlays and map state (centre, zoom, type, traffic, own location, info window, listeners).
// A camera change takes effect at once; then (posted to the main looper) the OnMapStatusChangeListener gets the new status;
// OnMapLoadedCallback is called once, posted after it is set. Touch callbacks are never called (nothing is drawn).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the real Baidu map, whose visible bounds come from its rendered projection, getMapStatus
 * here estimates them from the centre, zoom and view size, and a bounds update chooses the largest
 * whole zoom at which the span still fits the view. For example, a box 1080 m wide and 500 m tall
 * on a 1080x1920 view gives 1 metre per pixel, so zoom 18 − log2(1) = 18, clamped to 4..21.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindow infoWindow;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic, myLocationEnabled, loaded;
    private MyLocationData locationData;
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;

    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) { mapType = type; }
    public int getMapType() { return mapType; }
    public void setTrafficEnabled(boolean enabled) { traffic = enabled; }
    public boolean isTrafficEnabled() { return traffic; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { locationData = data; }
    public MyLocationData getLocationData() { return locationData; }
    public UiSettings getUiSettings() { return uiSettings; }

    public MapStatus getMapStatus() {
        return new MapStatus(zoom, target, visibleBounds());
    }

    public void setMapStatus(MapStatusUpdate update) { apply(update); }
    /**
     * Applies the change at once, just as setMapStatus does, where the real SDK moves the camera
     * gradually over time.
     */
    public void animateMapStatus(MapStatusUpdate update) { apply(update); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.createOverlay();
        o.map = this;
        overlays.add(o);
        return o;
    }

    /** The overlays now on the map, in the order added. */
    public List<Overlay> getOverlays() { return Collections.unmodifiableList(new ArrayList<Overlay>(overlays)); }

    public void showInfoWindow(InfoWindow window) { infoWindow = window; }
    public void hideInfoWindow() { infoWindow = null; }
    /** The info window now shown, or null. */
    public InfoWindow getInfoWindow() { return infoWindow; }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        o.map = null;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback == null || loaded) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded || loadedCallback == null) return;
                loaded = true;
                loadedCallback.onMapLoaded();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { mapLongClickListener = l; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusChangeListener = l; }
    public void setOnMapTouchListener(OnMapTouchListener l) { touchListener = l; }

    private void apply(MapStatusUpdate u) {
        if (u == null) return;
        if (u.bounds != null && u.bounds.southwest != null) {
            fit(u.bounds);
        } else {
            if (u.target != null) target = u.target;
            if (!Float.isNaN(u.zoom)) zoom = clamp(u.zoom);
            if (u.zoomBy != 0) zoom = clamp(zoom + u.zoomBy);
        }
        final MapStatus s = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l == null) return;
                l.onMapStatusChangeStart(s, 3); // 3: change made by the app's own code
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(s);
            }
        });
    }

    private static float clamp(float z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }

    // Scale model: 2^(18 - zoom) metres per pixel; the view's size, or 1080x1920 before layout.
    private int widthPx() { return view != null && view.getWidth() > 0 ? view.getWidth() : 1080; }
    private int heightPx() { return view != null && view.getHeight() > 0 ? view.getHeight() : 1920; }
    private static double metresPerDegLng(double lat) { return 111320 * Math.max(0.01, Math.cos(Math.toRadians(lat))); }
    private static final double METRES_PER_DEG_LAT = 110574;

    private LatLngBounds visibleBounds() {
        double mpp = Math.pow(2, 18 - zoom);
        double dLat = heightPx() / 2.0 * mpp / METRES_PER_DEG_LAT;
        double dLng = widthPx() / 2.0 * mpp / metresPerDegLng(target.latitude);
        return new LatLngBounds.Builder()
                .include(new LatLng(target.latitude - dLat, target.longitude - dLng))
                .include(new LatLng(target.latitude + dLat, target.longitude + dLng)).build();
    }

    private void fit(LatLngBounds b) {
        LatLng sw = b.southwest, ne = b.northeast;
        target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double spanY = (ne.latitude - sw.latitude) * METRES_PER_DEG_LAT;
        double spanX = (ne.longitude - sw.longitude) * metresPerDegLng(target.latitude);
        double mpp = Math.max(spanX / widthPx(), spanY / heightPx());
        zoom = mpp <= 0 ? MAX_ZOOM : clamp((float) Math.floor(18 - Math.log(mpp) / Math.log(2)));
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
