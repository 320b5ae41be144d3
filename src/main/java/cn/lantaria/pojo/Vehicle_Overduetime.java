/*
 * Gson bean for one entry of the dictionary "vhcoverduetime" array: a display name and its value.
 */
package cn.lantaria.pojo;

public class Vehicle_Overduetime {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
