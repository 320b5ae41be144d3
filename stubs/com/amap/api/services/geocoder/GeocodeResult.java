// Stand-in for the AMap search SDK, for this project: a geocoding answer type the app only names.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
