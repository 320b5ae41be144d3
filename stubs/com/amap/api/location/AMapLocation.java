// Stand-in for the AMap location SDK, for this project: a location fix (the stand-in client makes it from the
// monitor.location setting).
package com.amap.api.location;

public class AMapLocation {
    private final double latitude, longitude;

    AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
