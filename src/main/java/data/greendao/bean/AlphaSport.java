/*
 * Carries one sport session as fourteen nullable fields behind plain getters and setters. It
 * implements Serializable, and every field type it uses (boxed numbers, String, Date) is
 * serializable too.
 */
package data.greendao.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "Alpha_Sport_Table".
 */
public class AlphaSport implements Serializable {

    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    /**
     * These date parts stand apart from the date string and are not derived from it here.
     */
    private Integer dateDay;
    /**
     * mode is stored as a bare Integer; no values are defined for it here.
     */
    private Integer mode;
    /**
     * Both Date objects are kept and returned by reference, so changing one that a getter returned
     * also changes this entity.
     */
    private Date startTime;
    /**
     * Nothing here checks that endTime comes after startTime.
     */
    private Date endTime;
    private Integer step;
    /**
     * Boxed Float, so it is null when unset, and unboxing that null to float throws.
     */
    private Float distance;
    private Float calories;

    /**
     * Leaves every field null.
     */
    public AlphaSport() {
    }

    /**
     * Takes the fields in declaration order. dateYear, dateMonth and dateDay are three Integers
     * side by side, so swapping them still compiles.
     */
    public AlphaSport(Long id, String mid, String bleMac, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Date startTime, Date endTime, Integer step, Float distance, Float calories) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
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

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDateYear() {
        return dateYear;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public Integer getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the boxed count, so unboxing a null step to int throws NullPointerException.
     */
    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Accepts null and any value, negatives included.
     */
    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }
}
