/*
 * Mutable record bean with the same columns as Steps plus a Boolean history. It holds mid and
 * bleMac strings, date parts, upload, subsection, mode, counts, Float distance and calorie, and
 * three free Strings. Values are written through the constructor or setters and returned by the
 * getters exactly as stored, with nothing derived, validated or copied. Every field is a wrapper
 * type or a String, so any may be null when the no-argument constructor is used.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Steps_2503_Table".
 */
public class Steps2503 {

    /**
     * id stays null until it is set. Equality is by object identity because equals is not
     * overridden.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    /**
     * The split date fields are independent of date, and updating one leaves the others stale.
     */
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * upload accepts any Integer including null, and unboxing null throws NullPointerException.
     */
    private Integer upload;
    /**
     * subsection can be true, false or null, so test it with Boolean.TRUE.equals rather than
     * unboxing.
     */
    private Boolean subsection;
    private Integer mode;
    private Integer steps;
    /**
     * Float fields keep about seven significant digits, so compare distance and calorie with a
     * tolerance, not ==.
     */
    private Float distance;
    private Float calorie;
    private Integer time;
    /**
     * history also has three states. An unset value reads as null, not false, so
     * Boolean.TRUE.equals(getHistory()) avoids a NullPointerException.
     */
    private Boolean history;
    private String data;
    private String reserve0;
    private String reserve1;

    public Steps2503() {
    }

    /**
     * Twenty arguments, in the same order as the Steps constructor except that Boolean history
     * sits between time and data. Code copying a Steps row into this class must supply history at
     * that position.
     */
    public Steps2503(Long id, String mid, String bleMac, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer upload, Boolean subsection, Integer mode, Integer steps, Float distance, Float calorie, Integer time, Boolean history, String data, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.upload = upload;
        this.subsection = subsection;
        this.mode = mode;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.time = time;
        this.history = history;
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

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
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
