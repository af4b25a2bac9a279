/*
 * Holds one row of the "Steps_ZHECG_Table" table as a mutable bean set by setters or the all-field
 * constructor. It matches WdbSteps except that it has no dateTime string and has a history flag
 * where WdbSteps has subsection. Steps, distance and calorie are stored independently, with no
 * calculation tying them together, and each boxed field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Steps_ZHECG_Table".
 */
public class ZHECGSteps {

    private Long id;
    private String mid;
    private String bleMac;
    /**
     * date is the only text time field here; year, month, week, day and hour are separate Integers
     * that no code in this class keeps in line with it.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    private Integer upload;
    /**
     * Three-state Boolean: true, false, or null when never set.
     */
    private Boolean history;
    private Integer steps;
    /**
     * Float values keep about seven significant digits; distance and calorie are stored exactly as
     * passed, with no unit conversion.
     */
    private Float distance;
    private Float calorie;

    public ZHECGSteps() {
    }

    /**
     * Because there is no dateTime argument, this order differs from WdbSteps from the fifth
     * parameter on: upload follows dateHour, and history follows upload.
     */
    public ZHECGSteps(Long id, String mid, String bleMac, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer upload, Boolean history, Integer steps, Float distance, Float calorie) {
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
        this.history = history;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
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

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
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
}
