// Stand-in for the AMap SDK, for this project: the checked exception AMapNavi.getInstance declares.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) { super(message); }
}
