// Stand-in for the Baidu location SDK, for this project (keyed vendor service not available here): a location fix (the stand-in
// client makes it from the monitor.location setting).
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getRadius() { return radius; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
