// Stand-in for the Baidu map SDK geocoder, for this project (keyed vendor service not available here): a geocoding result (callback parameter only).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
