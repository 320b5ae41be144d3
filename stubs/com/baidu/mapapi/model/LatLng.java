// Stand-in for the Baidu map SDK, for this project: a BD-09 latitude/longitude pair (only these two fields, so Gson writes {"latitude":..,"longitude":..}).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
