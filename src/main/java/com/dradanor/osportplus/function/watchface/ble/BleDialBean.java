/*
 * Plain data holder for one dial: an id, a preview path, a dial file path and a description, all
 * strings. Fields not passed to a constructor stay null until their setter is called. toString
 * prints every field for logging, as BleDialAdapter does in convert.
 */
package com.dradanor.osportplus.function.watchface.ble;

public class BleDialBean {
    private String Id;
    private String PreviewPath;
    private String DailPath;
    private String description; //表盘简介

    public BleDialBean() {
    }
    /**
     * Used when only the dial file is known; Id, PreviewPath and description remain null.
     */
    public BleDialBean(String dialPath) {
        this.DailPath = dialPath;
    }

    public BleDialBean(String id, String previewPath, String dailPath, String description) {
        Id = id;
        PreviewPath = previewPath;
        DailPath = dailPath;
        this.description = description;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPreviewPath() {
        return PreviewPath;
    }

    public void setPreviewPath(String previewPath) {
        PreviewPath = previewPath;
    }

    public String getDailPath() {
        return DailPath;
    }

    public void setDailPath(String dailPath) {
        DailPath = dailPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example Id='null'.
        return "DialBean{" +
                "Id='" + Id + '\'' +
                ", PreviewPath='" + PreviewPath + '\'' +
                ", DailPath='" + DailPath + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
