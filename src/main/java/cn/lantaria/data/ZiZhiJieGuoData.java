/*
 * Carries a result made of a success flag and a list of DataBean records whose fields are all
 * plain strings. Both the outer type and the nested record are Serializable, so a whole result,
 * list included, can be passed as one serialized object.
 */
package cn.lantaria.data;

import java.io.Serializable;
import java.util.List;

/**
 * Because no serialVersionUID is declared, the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field therefore makes previously serialized instances
 * unreadable.
 */
public class ZiZhiJieGuoData implements Serializable {

    private boolean success;
    /**
     * Serializing succeeds only if the list object assigned here is itself serializable, such as
     * an ArrayList, and holds no null-unsafe assumptions: it may be null until setData is called.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested so it can be serialized and created without an enclosing ZiZhiJieGuoData
     * instance. It has the same no-serialVersionUID rule as the outer class.
     */
    public static class DataBean implements Serializable{

        private String certificateCode;
        /**
         * The date fields are kept as unparsed strings, so no format is checked, and any date
         * comparison must be done by the caller after parsing.
         */
        private String certificateExpireDate;
        private String certificateFirstIssueDate;
        private String certificateIssueDate;
        private String certificateState;
        /**
         * Each code field has a paired Desc field that is set independently; nothing here keeps a
         * code and its description in step.
         */
        private String certificateStateDesc;
        private String domicileCode;
        private String domicileCodeDesc;
        private String idCard;
        private String idType;
        private String idTypeDesc;
        private String licenseIssueOrganName;
        private String staffName;
        private String workTypeCode;
        private String workTypeCodeDesc;

        public String getCertificateCode() {
            return certificateCode;
        }

        public void setCertificateCode(String certificateCode) {
            this.certificateCode = certificateCode;
        }

        public String getCertificateExpireDate() {
            return certificateExpireDate;
        }

        public void setCertificateExpireDate(String certificateExpireDate) {
            this.certificateExpireDate = certificateExpireDate;
        }

        public String getCertificateFirstIssueDate() {
            return certificateFirstIssueDate;
        }

        public void setCertificateFirstIssueDate(String certificateFirstIssueDate) {
            this.certificateFirstIssueDate = certificateFirstIssueDate;
        }

        public String getCertificateIssueDate() {
            return certificateIssueDate;
        }

        public void setCertificateIssueDate(String certificateIssueDate) {
            this.certificateIssueDate = certificateIssueDate;
        }

        public String getCertificateState() {
            return certificateState;
        }

        public void setCertificateState(String certificateState) {
            this.certificateState = certificateState;
        }

        public String getCertificateStateDesc() {
            return certificateStateDesc;
        }

        public void setCertificateStateDesc(String certificateStateDesc) {
            this.certificateStateDesc = certificateStateDesc;
        }

        public String getDomicileCode() {
            return domicileCode;
        }

        public void setDomicileCode(String domicileCode) {
            this.domicileCode = domicileCode;
        }

        public String getDomicileCodeDesc() {
            return domicileCodeDesc;
        }

        public void setDomicileCodeDesc(String domicileCodeDesc) {
            this.domicileCodeDesc = domicileCodeDesc;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getIdTypeDesc() {
            return idTypeDesc;
        }

        public void setIdTypeDesc(String idTypeDesc) {
            this.idTypeDesc = idTypeDesc;
        }

        public String getLicenseIssueOrganName() {
            return licenseIssueOrganName;
        }

        public void setLicenseIssueOrganName(String licenseIssueOrganName) {
            this.licenseIssueOrganName = licenseIssueOrganName;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getWorkTypeCode() {
            return workTypeCode;
        }

        public void setWorkTypeCode(String workTypeCode) {
            this.workTypeCode = workTypeCode;
        }

        public String getWorkTypeCodeDesc() {
            return workTypeCodeDesc;
        }

        public void setWorkTypeCodeDesc(String workTypeCodeDesc) {
            this.workTypeCodeDesc = workTypeCodeDesc;
        }
    }
}
