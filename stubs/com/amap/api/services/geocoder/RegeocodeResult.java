// Stand-in for the AMap search SDK, for this project: a reverse-geocoding answer (the stand-in search gives none).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private RegeocodeAddress address;

    public RegeocodeAddress getRegeocodeAddress() { return address; }
}
