/*
 * Holds update information as plain strings: a general version and url, several further
 * independently named version strings, and the text of updateContent.
 */
package cn.lantaria.data;

/**
 * Mutable holder with no validation or comparison logic. Every field stays null until its setter
 * is called, and versions are kept as strings, so any ordering or comparison of versions must be
 * done by the caller.
 */
public class UpdateData {
    private String version;
    private String url;
    /**
     * Each of these version fields is stored separately from version and from one another; setting
     * one never changes another.
     */
    private String huaweiversion;
    private String vivoversion;
    private String oppoversion;
    private String xiaomiversion;
    private String yingyongbaoversion;
    private String sanliulingversion;
    private String iosversion;
    /**
     * Kept exactly as set, with no trimming or formatting applied.
     */
    private String updateContent;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHuaweiversion() {
        return huaweiversion;
    }

    public void setHuaweiversion(String huaweiversion) {
        this.huaweiversion = huaweiversion;
    }

    public String getVivoversion() {
        return vivoversion;
    }

    public void setVivoversion(String vivoversion) {
        this.vivoversion = vivoversion;
    }

    public String getOppoversion() {
        return oppoversion;
    }

    public void setOppoversion(String oppoversion) {
        this.oppoversion = oppoversion;
    }

    public String getXiaomiversion() {
        return xiaomiversion;
    }

    public void setXiaomiversion(String xiaomiversion) {
        this.xiaomiversion = xiaomiversion;
    }

    public String getYingyongbaoversion() {
        return yingyongbaoversion;
    }

    public void setYingyongbaoversion(String yingyongbaoversion) {
        this.yingyongbaoversion = yingyongbaoversion;
    }

    public String getSanliulingversion() {
        return sanliulingversion;
    }

    public void setSanliulingversion(String sanliulingversion) {
        this.sanliulingversion = sanliulingversion;
    }

    public String getIosversion() {
        return iosversion;
    }

    public void setIosversion(String iosversion) {
        this.iosversion = iosversion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
