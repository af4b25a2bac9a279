/*
 * Mutable record bean that stores pairs of values side by side: step with dayStep, distance with
 * dayDistance, and calories with dayCalories. It also holds a dateTime string, a date string and
 * split date parts. Each value is set through the constructor or setters and returned unchanged.
 * The day fields are not computed from their partners, and no method keeps them consistent. Every
 * field is a wrapper type or a String, so any may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "StepsC_Table".
 */
public class StepsC {

    /**
     * id is null until it is set, and instances compare by identity because equals is not
     * overridden.
     */
    private Long id;
    private String mid;
    /**
     * upload is an Integer that can hold any int or null.
     */
    private Integer upload;
    private String bleMac;
    /**
     * subsection can be true, false or null, and unboxing null throws NullPointerException.
     */
    private Boolean subsection;
    /**
     * dateTime and date are two independent Strings, and dateYear through dateHour are a third
     * copy of the time. None is parsed from another, so updating one requires updating the rest.
     */
    private String dateTime;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * step and dayStep are separate Integers. Nothing checks that dayStep is at least step or
     * equals any sum of step values.
     */
    private Integer step;
    private Integer dayStep;
    /**
     * The four Float fields keep about seven significant digits, so compare them with a tolerance,
     * not ==.
     */
    private Float distance;
    private Float dayDistance;
    private Float calories;
    private Float dayCalories;
    private String reserve0;
    private String reserve1;
    private String data;

    public StepsC() {
    }

    /**
     * Twenty-one arguments, in an order that differs from Steps: upload comes third, subsection
     * before dateTime, and data last after reserve1. Copying from Steps by position therefore
     * needs reordering, and the four adjacent Float parameters can be swapped without a compile
     * error.
     */
    public StepsC(Long id, String mid, Integer upload, String bleMac, Boolean subsection, String dateTime, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer step, Integer dayStep, Float distance, Float dayDistance, Float calories, Float dayCalories, String reserve0, String reserve1, String data) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.bleMac = bleMac;
        this.subsection = subsection;
        this.dateTime = dateTime;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.step = step;
        this.dayStep = dayStep;
        this.distance = distance;
        this.dayDistance = dayDistance;
        this.calories = calories;
        this.dayCalories = dayCalories;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
        this.data = data;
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

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getDayStep() {
        return dayStep;
    }

    public void setDayStep(Integer dayStep) {
        this.dayStep = dayStep;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(Float dayDistance) {
        this.dayDistance = dayDistance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public Float getDayCalories() {
        return dayCalories;
    }

    public void setDayCalories(Float dayCalories) {
        this.dayCalories = dayCalories;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
