/*
 * A vehicle use type: id and name.
 */
package cn.lantaria.pojo;

/**
 * A plain bean. id is boxed, so it stays null until setId runs, unlike the int id of Order.
 */
public class VhcType {

    private Integer id;
    private String vhcType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVhcType() {
        return vhcType;
    }

    public void setVhcType(String vhcType) {
        this.vhcType = vhcType;
    }
}
