/*
 * Holds one sport record with the same twenty fields, types and order as BleSport, yet the two
 * classes share no supertype. Moving data between them means copying field by field through
 * getters and setters. Every field is a nullable wrapper, nothing validates values, and the
 * getters return what was stored. It is Serializable without a declared serialVersionUID, so its
 * stream identity is computed from its structure and a field change makes older serialized copies
 * unreadable.
 */
package data.greendao.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "Crrepa_Sport_Table".
 */
public class CRREPASport implements Serializable {

    /**
     * Null until assigned. Because equals and hashCode come from Object, two beans with equal ids
     * are not equal in a HashSet or a list search.
     */
    private Long id;
    private String mid;
    private String bleMac;
    /**
     * An Integer with no range check. A fresh bean holds null here, so unboxing it, as in
     * getUpload() == 1, throws NullPointerException.
     */
    private Integer upload;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    private Integer startHour;
    private Integer startMin;
    private Integer endHour;
    private Integer endMin;
    /**
     * times and step are both Integer and, like every field, accept negative or null values
     * without complaint.
     */
    private Integer times;
    private Integer step;
    private Float distance;
    private Float calories;
    private String reserve0;
    private String reserve1;

    public CRREPASport() {
    }

    /**
     * Binds arguments by position only, and startHour, startMin, endHour and endMin are four
     * Integers in a row. Swapping an intended 8:30 start gives startHour 30 and startMin 8, which
     * is stored without error.
     */
    public CRREPASport(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Integer startHour, Integer startMin, Integer endHour, Integer endMin, Integer times, Integer step, Float distance, Float calories, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMin() {
        return startMin;
    }

    public void setStartMin(Integer startMin) {
        this.startMin = startMin;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMin() {
        return endMin;
    }

    public void setEndMin(Integer endMin) {
        this.endMin = endMin;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * Distance and calories are Float, unlike the Integer fields, so arithmetic on them runs in
     * single precision. A null from a fresh bean throws when unboxed.
     */
    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public String getReserve0() {
        return reserve0;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
