/*
 * Holds a response made of an error code, an error message and a list of dial entries, each entry
 * a plain record of identifiers, version numbers, image and binary URLs, counts and creation
 * details. Both classes only store and return values through getters and setters and print
 * themselves through toString; nothing here validates or converts a field.
 */
package com.dradanor.orunningplus.bean;

import java.util.List;

public class DialFitCloudBean {
    /**
     * Stays 0 until set, since the outer class has only its implicit constructor.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Null until setData is called; getData hands back this same list object, so changes a caller
     * makes to it show up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Prints data through the list's own toString, which for standard lists calls
     * DataBean.toString on each entry; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "DialFitCloudBean{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Has only the all-fields constructor, so new DataBean needs all fourteen values. Neither
     * class overrides equals or hashCode, so two beans holding the same fields still compare
     * unequal.
     */
    public static class DataBean {
        private int id;
        private int dialNum;
        private String lcd;
        private String toolVersion;
        private String binUrl;
        /**
         * An int, while toolVersion is a String, so the two version fields cannot be compared
         * directly.
         */
        private int binVersion;
        private String imgUrl;
        private String deviceImgUrl;
        private String customer;
        private String name;
        private int downloadCount;
        private String creatorId;
        private String createTime;
        /**
         * Typed Object, so it accepts any value; toString prints it through its own toString, or
         * as "null".
         */
        private Object relatedProject;

        /**
         * Assigns the arguments in the order the fields are declared and stores them as given,
         * with no null or range checks.
         */
        public DataBean(int id, int dialNum, String lcd, String toolVersion, String binUrl, int binVersion, String imgUrl, String deviceImgUrl, String customer, String name, int downloadCount, String creatorId, String createTime, Object relatedProject) {
            this.id = id;
            this.dialNum = dialNum;
            this.lcd = lcd;
            this.toolVersion = toolVersion;
            this.binUrl = binUrl;
            this.binVersion = binVersion;
            this.imgUrl = imgUrl;
            this.deviceImgUrl = deviceImgUrl;
            this.customer = customer;
            this.name = name;
            this.downloadCount = downloadCount;
            this.creatorId = creatorId;
            this.createTime = createTime;
            this.relatedProject = relatedProject;
        }

        public String getBinUrl() {
            return binUrl;
        }

        public int getBinVersion() {
            return binVersion;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCustomer() {
            return customer;
        }

        public String getDeviceImgUrl() {
            return deviceImgUrl;
        }

        public int getDialNum() {
            return dialNum;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLcd() {
            return lcd;
        }

        public String getName() {
            return name;
        }

        public Object getRelatedProject() {
            return relatedProject;
        }

        public String getToolVersion() {
            return toolVersion;
        }

        public void setBinUrl(String binUrl) {
            this.binUrl = binUrl;
        }

        public void setBinVersion(int binVersion) {
            this.binVersion = binVersion;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public void setDeviceImgUrl(String deviceImgUrl) {
            this.deviceImgUrl = deviceImgUrl;
        }

        public void setDialNum(int dialNum) {
            this.dialNum = dialNum;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLcd(String lcd) {
            this.lcd = lcd;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelatedProject(Object relatedProject) {
            this.relatedProject = relatedProject;
        }

        public void setToolVersion(String toolVersion) {
            this.toolVersion = toolVersion;
        }

        /**
         * String fields are wrapped in single quotes and numbers are not, so a null name prints as
         * name='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", dialNum=" + dialNum +
                    ", lcd='" + lcd + '\'' +
                    ", toolVersion='" + toolVersion + '\'' +
                    ", binUrl='" + binUrl + '\'' +
                    ", binVersion=" + binVersion +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", deviceImgUrl='" + deviceImgUrl + '\'' +
                    ", customer='" + customer + '\'' +
                    ", name='" + name + '\'' +
                    ", downloadCount=" + downloadCount +
                    ", creatorId='" + creatorId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", relatedProject=" + relatedProject +
                    '}';
        }
    }
}
