/*
 * Holds a compact record with a single Integer value, bmp, plus mid and bleMac identifiers, date
 * and dateTime strings, and year, month, week, day and hour integers. It only stores what its
 * constructor or setters receive and returns it from getters. There are no upload, history or
 * reserve fields here.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "HeartrateC_Table".
 */
public class HeartrateC {

    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    /**
     * The strings and the numeric date parts are separate copies of the time, and nothing here
     * keeps them consistent.
     */
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * bmp is the record's only value and is nullable, so unboxing it before it is set throws
     * NullPointerException.
     */
    private Integer bmp;

    /**
     * Leaves all fields null.
     */
    public HeartrateC() {
    }

    /**
     * Assigns eleven arguments in field order. The last six are all Integers, so a swapped date
     * part or bmp still compiles.
     */
    public HeartrateC(Long id, String mid, String bleMac, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer bmp) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.bmp = bmp;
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

    public Integer getBmp() {
        return bmp;
    }

    public void setBmp(Integer bmp) {
        this.bmp = bmp;
    }
}
