/*
 * One stop on an AMap track: the first and last readings of the stop and the marker position.
 */
package cn.lantaria.pojo;

import com.amap.api.maps.model.LatLng;

public class ParkPoint {

    private Vehicle vhcstop;
    private Vehicle currvhc;
    private LatLng latlng;

    public Vehicle getVhcstop() {
        return vhcstop;
    }

    public void setVhcstop(Vehicle vhcstop) {
        this.vhcstop = vhcstop;
    }

    public Vehicle getCurrvhc() {
        return currvhc;
    }

    public void setCurrvhc(Vehicle currvhc) {
        this.currvhc = currvhc;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }
}
