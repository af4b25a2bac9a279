/*
 * Holds a response with an error code, an error message and a list of entries, each giving a style
 * name, a binary URL and that binary's size as an int; values are only stored, returned and
 * printed.
 */
package com.dradanor.orunningplus.bean;

import java.util.List;

public class FitCloudDialCustomInfo {

    private int errorCode;
    private String errorMsg;
    /**
     * Null until setData; getData returns this same list, so a caller's changes show up in the
     * bean.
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

    @Override
    public String toString() {
        // The printed label is DialCustom, not the class name, which matters when searching logs.
        return "DialCustom{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String styleName;
        /**
         * Kept and returned as an int, unlike getBinSize in DialInfoComplex, which returns long.
         */
        private int binSize;
        private String binUrl;

        public int getBinSize() {
            return binSize;
        }

        public String getBinUrl() {
            return binUrl;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setBinSize(int binSize) {
            this.binSize = binSize;
        }

        public void setBinUrl(String binUrl) {
            this.binUrl = binUrl;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "styleName='" + styleName + '\'' +
                    ", binSize=" + binSize +
                    ", binUrl='" + binUrl + '\'' +
                    '}';
        }
    }
}
