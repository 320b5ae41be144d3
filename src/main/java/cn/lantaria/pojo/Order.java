/*
 * A command that can be sent to a device type: id, device (mobile) type id, mask, password, meaning,
 * description and its parameters.
 */
package cn.lantaria.pojo;

import java.util.List;

/**
 * A plain mutable bean: every field starts at its Java default (0 or null) until a setter runs,
 * and no method here checks or converts a value.
 */
public class Order {

    private int id;
    private int mobileId;
    private int mask;
    private String pass;
    private String mean;
    private String description;
    /**
     * Stored on its own. Nothing here derives it from paramsList or keeps the two in step, so a
     * caller that changes the list must also set this count.
     */
    private int paramsCount;
    private List<OrderParams> paramsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMobileId() {
        return mobileId;
    }

    public void setMobileId(int mobileId) {
        this.mobileId = mobileId;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getParamsCount() {
        return paramsCount;
    }

    public void setParamsCount(int paramsCount) {
        this.paramsCount = paramsCount;
    }

    public List<OrderParams> getParamsList() {
        return paramsList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getParamsList.
     */
    public void setParamsList(List<OrderParams> paramsList) {
        this.paramsList = paramsList;
    }
}
