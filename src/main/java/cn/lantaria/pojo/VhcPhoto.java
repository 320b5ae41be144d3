/*
 * A photo taken by a device: id, position, time taken, device state and address text at that time,
 * and the image path. Serializable so the photo screen can return it as the "photo" extra; states
 * and posinfo start empty because the map code measures their length.
 */
package cn.lantaria.pojo;

import java.io.Serializable;
import java.util.Date;

public class VhcPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Double lat;
    private Double lng;
    private Date createtime;
    private String states = "";
    private String posinfo = "";
    private String subpath;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getPosinfo() {
        return posinfo;
    }

    public void setPosinfo(String posinfo) {
        this.posinfo = posinfo;
    }

    public String getSubpath() {
        return subpath;
    }

    public void setSubpath(String subpath) {
        this.subpath = subpath;
    }
}
