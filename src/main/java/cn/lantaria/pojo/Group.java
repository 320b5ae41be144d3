/*
 * A vehicle group of the monitor tree: id, name, counts of online, total and overdue vehicles,
 * and its vehicles. The vehicle list exists from construction so callers can add to it at once.
 */
package cn.lantaria.pojo;

import java.util.ArrayList;
import java.util.List;

public class Group {

    private Integer id;
    private String name;
    private int onlines;
    private int total;
    private int overvhcs;
    private List<Vehicle> list = new ArrayList<Vehicle>();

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

    public int getOnlines() {
        return onlines;
    }

    public void setOnlines(int onlines) {
        this.onlines = onlines;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOvervhcs() {
        return overvhcs;
    }

    public void setOvervhcs(int overvhcs) {
        this.overvhcs = overvhcs;
    }

    public List<Vehicle> getList() {
        return list;
    }

    public void setList(List<Vehicle> list) {
        this.list = list;
    }
}
