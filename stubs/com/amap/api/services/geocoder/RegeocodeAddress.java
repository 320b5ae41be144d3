// Stand-in for the AMap search SDK, for this project: the address in a reverse-geocoding answer.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress;

    public String getFormatAddress() { return formatAddress; }
}
