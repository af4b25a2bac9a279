/*
 * Carries one heart-rate row as fifteen nullable fields, each read and written through its own
 * getter and setter. Nothing here validates a value or keeps one field in step with another.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Alpha_HeartRate_Table".
 */
public class AlphaHeartRate {

    /**
     * Boxed, so it can hold null, as every field here can.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String dateTime;
    private Integer upload;
    /**
     * The date parts are kept apart from date and dateTime. Nothing here derives them, so a caller
     * must fill them to match.
     */
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * Boolean, not boolean, so null is a third state beside true and false.
     */
    private Boolean timing;
    /**
     * Capitalised, unlike the other fields, though its accessors are still getHeartRate and
     * setHeartRate.
     */
    private Integer HeartRate;
    /**
     * reserve0 and reserve1 are only stored and returned; no code here gives them a meaning.
     */
    private String reserve0;
    private String reserve1;

    /**
     * Leaves every field null.
     */
    public AlphaHeartRate() {
    }

    /**
     * Takes the fields in declaration order. Several neighbouring parameters share a type, so
     * swapped Integer or String arguments still compile and land in the wrong fields.
     */
    public AlphaHeartRate(Long id, String mid, String bleMac, String date, String dateTime, Integer upload, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Boolean timing, Integer HeartRate, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.upload = upload;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.timing = timing;
        this.HeartRate = HeartRate;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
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

    /**
     * A null timing throws NullPointerException when it is unboxed in a boolean condition.
     */
    public Boolean getTiming() {
        return timing;
    }

    public void setTiming(Boolean timing) {
        this.timing = timing;
    }

    /**
     * Returns the boxed value, so unboxing it to int throws NullPointerException when no rate was
     * set.
     */
    public Integer getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(Integer HeartRate) {
        this.HeartRate = HeartRate;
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
