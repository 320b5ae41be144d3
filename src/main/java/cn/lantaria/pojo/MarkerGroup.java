/*
 * A group of map annotations: id, name, whether the user may edit it, and its annotations. The list
 * exists from construction.
 */
package cn.lantaria.pojo;

import java.util.ArrayList;
import java.util.List;

public class MarkerGroup {

    private Integer id;
    private String name;
    private boolean operate;
    private List<MapMarker> list = new ArrayList<MapMarker>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }

    public List<MapMarker> getList() {
        return list;
    }

    public void setList(List<MapMarker> list) {
        this.list = list;
    }
}
