/*
 * A device (mobile) type: id, name, parameter text, level and parent id.
 */
package cn.lantaria.pojo;

public class MobileType {

    /**
     * Boxed, so getId returns null until setId runs; level and pid are primitives and read 0 until
     * set.
     */
    private Integer id;
    private String name;
    /**
     * Stored as given, with no parsing or check on its text.
     */
    private String cparam;
    private int level;
    private int pid;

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

    public void setCparam(String cparam) {
        this.cparam = cparam;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
