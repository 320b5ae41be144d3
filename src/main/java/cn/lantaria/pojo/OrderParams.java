/*
 * One parameter of a device command: id, name, size, type, value, and whether a password must be
 * entered for it.
 */
package cn.lantaria.pojo;

/**
 * A plain mutable bean. size and value are kept as text rather than numbers, and this class
 * neither parses nor range-checks them.
 */
public class OrderParams {

    private int paramsId;
    private String paramsName;
    private String size;
    private String type;
    private String value;
    /**
     * A primitive boolean, so it is false until setNeedPwd runs. Its accessor takes the isX form,
     * not getX.
     */
    private boolean needPwd;

    public int getParamsId() {
        return paramsId;
    }

    public void setParamsId(int paramsId) {
        this.paramsId = paramsId;
    }

    public String getParamsName() {
        return paramsName;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }
}
