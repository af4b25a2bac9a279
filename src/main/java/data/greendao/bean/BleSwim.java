/*
 * Carries one swim record as a plain bean of twenty-two wrapper-typed fields. They are filled by
 * the all-argument constructor or by setters and read back through getters that return the stored
 * references. No method validates, converts or cross-checks anything, so any field may be null,
 * and values such as date and swimYear may disagree. It implements Serializable but declares no
 * serialVersionUID, so the runtime computes one from its structure and any field change breaks
 * reading older serialized instances.
 */
package data.greendao.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "Ble_Swim_Table".
 */
public class BleSwim implements Serializable {

    private Long id;
    /**
     * Unlike the sport, heart-rate and step beans, this bean has no mid field, so code that copies
     * between them must skip it.
     */
    private String bleMac;
    private String date;
    private String dateTime;
    private Integer swimType;
    /**
     * swimYear through swimSecond are six independent Integers kept alongside the date and
     * dateTime strings; nothing here keeps the two forms in step.
     */
    private Integer swimYear;
    private Integer swimMonth;
    private Integer swimDay;
    private Integer swimHour;
    private Integer swimMinute;
    private Integer swimSecond;
    /**
     * This and the count and pace fields below are Integer, so the type cannot hold fractional
     * values and callers must round before setting.
     */
    private Integer swimTime;
    private Integer swimCalorie;
    private Integer swimLength;
    private Integer swimNumber;
    private Integer swimSwolf;
    private Integer swimMaxPace;
    private Integer swimAvgPace;
    private Integer swimMinPace;
    private Integer swimPosture;
    /**
     * Kept as a single String rather than a collection. The class never splits or parses it, so
     * the encoding of the per-item values is set and read entirely by callers; the same holds for
     * swimPostureList.
     */
    private String swimNumberList;
    private String swimPostureList;

    /**
     * Every field starts null, so an unboxing comparison such as getSwimType() == 1 throws
     * NullPointerException until the setter has run.
     */
    public BleSwim() {
    }

    /**
     * Takes twenty-two positional parameters, most of them Integer. The compiler cannot catch a
     * swap such as swimMaxPace with swimMinPace, so callers must follow the declared order
     * exactly.
     */
    public BleSwim(Long id, String bleMac, String date, String dateTime, Integer swimType, Integer swimYear, Integer swimMonth, Integer swimDay, Integer swimHour, Integer swimMinute, Integer swimSecond, Integer swimTime, Integer swimCalorie, Integer swimLength, Integer swimNumber, Integer swimSwolf, Integer swimMaxPace, Integer swimAvgPace, Integer swimMinPace, Integer swimPosture, String swimNumberList, String swimPostureList) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.swimType = swimType;
        this.swimYear = swimYear;
        this.swimMonth = swimMonth;
        this.swimDay = swimDay;
        this.swimHour = swimHour;
        this.swimMinute = swimMinute;
        this.swimSecond = swimSecond;
        this.swimTime = swimTime;
        this.swimCalorie = swimCalorie;
        this.swimLength = swimLength;
        this.swimNumber = swimNumber;
        this.swimSwolf = swimSwolf;
        this.swimMaxPace = swimMaxPace;
        this.swimAvgPace = swimAvgPace;
        this.swimMinPace = swimMinPace;
        this.swimPosture = swimPosture;
        this.swimNumberList = swimNumberList;
        this.swimPostureList = swimPostureList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getSwimType() {
        return swimType;
    }

    public void setSwimType(Integer swimType) {
        this.swimType = swimType;
    }

    public Integer getSwimYear() {
        return swimYear;
    }

    public void setSwimYear(Integer swimYear) {
        this.swimYear = swimYear;
    }

    public Integer getSwimMonth() {
        return swimMonth;
    }

    public void setSwimMonth(Integer swimMonth) {
        this.swimMonth = swimMonth;
    }

    public Integer getSwimDay() {
        return swimDay;
    }

    public void setSwimDay(Integer swimDay) {
        this.swimDay = swimDay;
    }

    public Integer getSwimHour() {
        return swimHour;
    }

    public void setSwimHour(Integer swimHour) {
        this.swimHour = swimHour;
    }

    public Integer getSwimMinute() {
        return swimMinute;
    }

    public void setSwimMinute(Integer swimMinute) {
        this.swimMinute = swimMinute;
    }

    public Integer getSwimSecond() {
        return swimSecond;
    }

    public void setSwimSecond(Integer swimSecond) {
        this.swimSecond = swimSecond;
    }

    public Integer getSwimTime() {
        return swimTime;
    }

    public void setSwimTime(Integer swimTime) {
        this.swimTime = swimTime;
    }

    public Integer getSwimCalorie() {
        return swimCalorie;
    }

    public void setSwimCalorie(Integer swimCalorie) {
        this.swimCalorie = swimCalorie;
    }

    public Integer getSwimLength() {
        return swimLength;
    }

    public void setSwimLength(Integer swimLength) {
        this.swimLength = swimLength;
    }

    public Integer getSwimNumber() {
        return swimNumber;
    }

    public void setSwimNumber(Integer swimNumber) {
        this.swimNumber = swimNumber;
    }

    public Integer getSwimSwolf() {
        return swimSwolf;
    }

    public void setSwimSwolf(Integer swimSwolf) {
        this.swimSwolf = swimSwolf;
    }

    public Integer getSwimMaxPace() {
        return swimMaxPace;
    }

    public void setSwimMaxPace(Integer swimMaxPace) {
        this.swimMaxPace = swimMaxPace;
    }

    public Integer getSwimAvgPace() {
        return swimAvgPace;
    }

    public void setSwimAvgPace(Integer swimAvgPace) {
        this.swimAvgPace = swimAvgPace;
    }

    public Integer getSwimMinPace() {
        return swimMinPace;
    }

    public void setSwimMinPace(Integer swimMinPace) {
        this.swimMinPace = swimMinPace;
    }

    public Integer getSwimPosture() {
        return swimPosture;
    }

    public void setSwimPosture(Integer swimPosture) {
        this.swimPosture = swimPosture;
    }

    public String getSwimNumberList() {
        return swimNumberList;
    }

    public void setSwimNumberList(String swimNumberList) {
        this.swimNumberList = swimNumberList;
    }

    /**
     * Returns the stored reference unchanged. null and an empty string are distinct states here,
     * because the setter keeps whatever it is given.
     */
    public String getSwimPostureList() {
        return swimPostureList;
    }

    public void setSwimPostureList(String swimPostureList) {
        this.swimPostureList = swimPostureList;
    }
}
