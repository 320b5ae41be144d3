// Stand-in for the Baidu location SDK, for this project (keyed vendor service not available here): a location fix (never produced here).
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius;

    public float getRadius() { return radius; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
