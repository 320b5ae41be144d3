// Stand-in for the AMap location SDK, for this project: a location fix type (the stand-in client makes none).
package com.amap.api.location;

public class AMapLocation {
}
