/*
 * Gson bean of the road transport certificate (道路运输证) query: a list of records whose fields
 * are all text. DaoLuYunShuJieguoActivity shows the first record.
 */
package cn.lantaria.data;

import java.util.List;

public class DaoLuYunShuZhengData {

    /**
     * Gson leaves this null when the reply has no data key, and it can be empty, so check both
     * before reading the first record.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Gson fills each field from the JSON key of the same name, so renaming a field leaves it
     * null.
     */
    public static class DataBean {

        /**
         * Every value stays text as sent, including dates, counts and sizes; nothing here parses
         * or checks them.
         */
        private String vehicleTypeDesc;
        /**
         * Certificate validity window, begin then end, in whatever date format the server sends.
         */
        private String certificateBeginDate;
        private String certificateExpireDate;
        /**
         * Seat count and, below, total tonnage as text, e.g. "5"; parse before doing arithmetic.
         */
        private String approveSeats;
        private String vinNo;
        private String ownerName;
        private String principalName;
        private String provinceDesc;
        private String totalTon;
        private String economicTypeDesc;
        /**
         * fuelType and fuelTypeDesc arrive as separate keys and are not checked against each
         * other.
         */
        private String fuelType;
        private String fuelTypeDesc;
        /**
         * Business licence block: code, issue date, validity window and issuing body, all text.
         */
        private String licenseCode;
        private String licenseIssueDate;
        private String validBeginDate;
        private String expireDate;
        private String licenseIssueOrganName;
        private String nativeAreaDesc;
        private String operatingDesc;
        private String businessScopeDesc;
        private String organizationCode;
        private String businessStateDesc;
        private String vehicleLicenseIssueOrganName;
        private String plateColorDesc;
        private String vehicleZoneDesc;
        private String vehicleBusinessScopeDesc;
        private String vehicleHigh;
        private String vehicleLength;
        private String vehicleWidth;

        /**
         * Getters return the stored text unchanged, or null when the reply left the key out.
         */
        public String getVehicleTypeDesc() {
            return vehicleTypeDesc;
        }

        public String getCertificateBeginDate() {
            return certificateBeginDate;
        }

        public String getCertificateExpireDate() {
            return certificateExpireDate;
        }

        public String getApproveSeats() {
            return approveSeats;
        }

        public String getVinNo() {
            return vinNo;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public String getProvinceDesc() {
            return provinceDesc;
        }

        public String getTotalTon() {
            return totalTon;
        }

        public String getEconomicTypeDesc() {
            return economicTypeDesc;
        }

        public String getFuelType() {
            return fuelType;
        }

        public String getFuelTypeDesc() {
            return fuelTypeDesc;
        }

        public String getLicenseCode() {
            return licenseCode;
        }

        public String getLicenseIssueDate() {
            return licenseIssueDate;
        }

        public String getValidBeginDate() {
            return validBeginDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getLicenseIssueOrganName() {
            return licenseIssueOrganName;
        }

        public String getNativeAreaDesc() {
            return nativeAreaDesc;
        }

        public String getOperatingDesc() {
            return operatingDesc;
        }

        public String getBusinessScopeDesc() {
            return businessScopeDesc;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public String getBusinessStateDesc() {
            return businessStateDesc;
        }

        public String getVehicleLicenseIssueOrganName() {
            return vehicleLicenseIssueOrganName;
        }

        public String getPlateColorDesc() {
            return plateColorDesc;
        }

        public String getVehicleZoneDesc() {
            return vehicleZoneDesc;
        }

        public String getVehicleBusinessScopeDesc() {
            return vehicleBusinessScopeDesc;
        }

        /**
         * Dimensions come back as text, so compare them only after parsing: as strings "10" sorts
         * before "9".
         */
        public String getVehicleHigh() {
            return vehicleHigh;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        /**
         * Like the other dimensions, a null here means the key was absent, not a width of zero.
         */
        public String getVehicleWidth() {
            return vehicleWidth;
        }
    }
}
