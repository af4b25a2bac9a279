/*
 * Holds one blood-pressure record as plain mutable state: a row id, mid and bleMac identifiers,
 * three date and time strings, a history flag and the two ecg pressure values. Values go in
 * through the all-arguments constructor or the setters and come back unchanged from the getters.
 * No method checks, converts or compares any value.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Fit_Cloud_BP_Table".
 */
public class FitCloudBP {

    /**
     * id is a boxed Long and may be null. equals and hashCode are not overridden, so two objects
     * with the same id are still distinct in sets and maps.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String dateTime;
    private String time;
    private Boolean history;
    /**
     * Every field is a boxed type, so a getter can return null, and unboxing that into an int or
     * boolean throws NullPointerException.
     */
    private Integer ecgSBP;
    private Integer ecgDBP;

    public FitCloudBP() {
    }

    /**
     * Assigns arguments in field order. ecgSBP comes before ecgDBP, and both are Integer, so
     * swapping them still compiles.
     */
    public FitCloudBP(Long id, String mid, String bleMac, String date, String dateTime, String time, Boolean history, Integer ecgSBP, Integer ecgDBP) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.time = time;
        this.history = history;
        this.ecgSBP = ecgSBP;
        this.ecgDBP = ecgDBP;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
    }

    public Integer getEcgSBP() {
        return ecgSBP;
    }

    public void setEcgSBP(Integer ecgSBP) {
        this.ecgSBP = ecgSBP;
    }

    public Integer getEcgDBP() {
        return ecgDBP;
    }

    public void setEcgDBP(Integer ecgDBP) {
        this.ecgDBP = ecgDBP;
    }
}
