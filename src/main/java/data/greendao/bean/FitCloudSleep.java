/*
 * Holds one sleep record as plain mutable state. mid and bleMac identify its source, and a date
 * string plus year, month, week, day, hour and minute integers place it in time. sleepMode, light,
 * deep and sober carry its values, alongside a subsection flag, an upload marker and a free-form
 * data string. The class is filled through its constructor or setters and read through getters,
 * with no computation, validation or link between fields.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Fit_Cloud_Sleep_Table".
 */
public class FitCloudSleep {

    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    /**
     * subsection is a nullable Boolean, and nothing here interprets it or relates it to the other
     * fields.
     */
    private Boolean subsection;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    /**
     * upload sits between dateDay and dateHour in both the field list and the constructor,
     * breaking the run of date parts, so watch its position when passing arguments.
     */
    private Integer upload;
    private Integer dateHour;
    /**
     * dateMin adds minutes to the date parts: a time of 23:45 is stored as dateHour 23 and dateMin
     * 45, with no range check on either.
     */
    private Integer dateMin;
    private Integer sleepMode;
    /**
     * light, deep and sober are independent Integers. No total is computed or checked, so nothing
     * stops them disagreeing with sleepMode or data.
     */
    private Integer light;
    private Integer deep;
    private Integer sober;
    private String data;
    private String reserve0;
    private String reserve1;

    /**
     * Every field starts as null because all of them are boxed types, so unboxing a getter result
     * before it is set throws NullPointerException.
     */
    public FitCloudSleep() {
    }

    /**
     * Assigns nineteen arguments in field order. The eleven from dateYear to sober are all
     * Integers, so a swapped pair still compiles.
     */
    public FitCloudSleep(Long id, String mid, String bleMac, String date, Boolean subsection, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer upload, Integer dateHour, Integer dateMin, Integer sleepMode, Integer light, Integer deep, Integer sober, String data, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.subsection = subsection;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.upload = upload;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
        this.sleepMode = sleepMode;
        this.light = light;
        this.deep = deep;
        this.sober = sober;
        this.data = data;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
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

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Integer getDateMin() {
        return dateMin;
    }

    public void setDateMin(Integer dateMin) {
        this.dateMin = dateMin;
    }

    public Integer getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(Integer sleepMode) {
        this.sleepMode = sleepMode;
    }

    public Integer getLight() {
        return light;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    public Integer getSober() {
        return sober;
    }

    public void setSober(Integer sober) {
        this.sober = sober;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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
