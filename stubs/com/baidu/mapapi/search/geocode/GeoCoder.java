// Stand-in for the Baidu map SDK geocoder, for this project (keyed vendor service not available here): a type only; the app never creates one.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
