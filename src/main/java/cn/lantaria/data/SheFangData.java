/*
 * One armed (设防) area of a vehicle: the vehicle id, the centre point and the radius in metres.
 */
package cn.lantaria.data;

public class SheFangData {

    private int vhcId;
    private int dis;
    private double lat;
    private double lng;

    public void setVhcId(int vhcId) {
        this.vhcId = vhcId;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
