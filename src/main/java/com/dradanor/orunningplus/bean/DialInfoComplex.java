/*
 * Holds a response made of an error code, an error message and a list of dial entries whose
 * records add a type, a preview image, a byte size and optional layout components to the fields of
 * a plain dial entry. Each component carries a count, an enable flag, a size, an x/y position and
 * an optional URL list. Components appear twice, as the string componentsRaw and as the typed list
 * components. Nothing here derives one from the other, so each holds only what its own setter last
 * received.
 */
package com.dradanor.orunningplus.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class DialInfoComplex {
    private int errorCode;
    private String errorMsg;
    /**
     * Null until setData; getData returns this same list, not a copy.
     */
    private List<ComponentBean> data;

    public List<ComponentBean> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setData(List<ComponentBean> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Lists the entries through the list's toString, which for standard lists uses
     * ComponentBean.toString.
     */
    @Override
    public String toString() {
        return "DialInfoComplex{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Uses the implicit no-argument constructor, so each int field starts at 0 and each reference
     * field at null until its setter runs. It does not override equals or hashCode, so comparison
     * is by identity.
     */
    public static class ComponentBean {
        private int id;
        private int dialNum;
        private String type;
        private String lcd;
        private String binUrl;
        private int binVersion;
        private String imgUrl;
        private String deviceImgUrl;
        private String customer;
        private String name;
        private int downloadCount;
        private String creatorId;
        private String createTime;
        private String previewImgUrl;
        /**
         * An int, not a boolean; no code here ties its value to whether components is null or
         * empty.
         */
        private int hasComponent;
        /**
         * Kept as given; neither setComponentsRaw nor setComponents touches the other field.
         */
        private String componentsRaw;
        private String relatedProject;
        /**
         * May be null, so callers must check the result of getComponents before iterating.
         */
        @Nullable
        private List<Component> components;

        /**
         * Widens the int field to long; values set through setBinSize are still limited to the int
         * range.
         */
        public long getBinSize() {
            return binSize;
        }

        public String getBinUrl() {
            return binUrl;
        }

        public int getBinVersion() {
            return binVersion;
        }

        @Nullable
        public List<Component> getComponents() {
            return components;
        }

        public String getComponentsRaw() {
            return componentsRaw;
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

        public int getHasComponent() {
            return hasComponent;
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

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public String getRelatedProject() {
            return relatedProject;
        }

        public String getToolVersion() {
            return toolVersion;
        }

        public String getType() {
            return type;
        }

        /**
         * Takes an int, matching the stored field, even though the getter returns long.
         */
        public void setBinSize(int binSize) {
            this.binSize = binSize;
        }

        public void setBinUrl(String binUrl) {
            this.binUrl = binUrl;
        }

        public void setBinVersion(int binVersion) {
            this.binVersion = binVersion;
        }

        public void setComponents(@Nullable List<Component> components) {
            this.components = components;
        }

        public void setComponentsRaw(String componentsRaw) {
            this.componentsRaw = componentsRaw;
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

        public void setHasComponent(int hasComponent) {
            this.hasComponent = hasComponent;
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

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public void setRelatedProject(String relatedProject) {
            this.relatedProject = relatedProject;
        }

        public void setToolVersion(String toolVersion) {
            this.toolVersion = toolVersion;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Declared after the methods; Java allows field declarations anywhere in the class body,
         * and the accessors above use them normally.
         */
        private String toolVersion;
        private int binSize;

        @Override
        public String toString() {
            // The label is the outer class name, so one entry's output begins the same way as the
            // wrapper's; only the wrapper's line contains errorCode.
            return "DialInfoComplex{" +
                    "id=" + id +
                    ", dialNum=" + dialNum +
                    ", type='" + type + '\'' +
                    ", lcd='" + lcd + '\'' +
                    ", binUrl='" + binUrl + '\'' +
                    ", binVersion=" + binVersion +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", deviceImgUrl='" + deviceImgUrl + '\'' +
                    ", customer='" + customer + '\'' +
                    ", name='" + name + '\'' +
                    ", downloadCount=" + downloadCount +
                    ", creatorId='" + creatorId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", previewImgUrl='" + previewImgUrl + '\'' +
                    ", hasComponent=" + hasComponent +
                    ", componentsRaw='" + componentsRaw + '\'' +
                    ", relatedProject='" + relatedProject + '\'' +
                    ", components=" + components +
                    ", binSize=" + binSize +
                    '}';
        }

        /**
         * Plain layout record whose ints start at 0 and urls at null until set; it does not
         * override equals or hashCode either.
         */
        public static class Component {
            private int count;
            /**
             * An int flag rather than a boolean; the code here assigns no meaning to particular
             * values.
             */
            private int enable;
            private int height;
            /**
             * positionX, positionY, width and height are stored as set, with no range or sign
             * checks.
             */
            private int positionX;
            private int positionY;
            private int width;
            /**
             * May be null; a caller reading getUrls must check before using the list.
             */
            @Nullable
            private List<String> urls;

            public int getCount() {
                return count;
            }

            public int getEnable() {
                return enable;
            }

            public int getHeight() {
                return height;
            }

            public int getPositionX() {
                return positionX;
            }

            public int getPositionY() {
                return positionY;
            }

            @Nullable
            public List<String> getUrls() {
                return urls;
            }

            public int getWidth() {
                return width;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setPositionX(int positionX) {
                this.positionX = positionX;
            }

            public void setPositionY(int positionY) {
                this.positionY = positionY;
            }

            public void setUrls(@Nullable List<String> urls) {
                this.urls = urls;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public String toString() {
                // Prints urls first, in a different order from the field declarations.
                return "Component{" +
                        "urls=" + urls +
                        ", count=" + count +
                        ", width=" + width +
                        ", enable=" + enable +
                        ", height=" + height +
                        ", positionX=" + positionX +
                        ", positionY=" + positionY +
                        '}';
            }
        }
    }
}
