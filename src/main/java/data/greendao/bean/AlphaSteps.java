/*
 * Holds a step, distance and calorie total for one device and time slot, with the time kept twice:
 * as date and dateTime strings and as separate year, month, week, day and hour integers. The
 * accessors only store and return values, so nothing here keeps the string and numeric forms in
 * agreement; a caller that changes one must update the other. Every field is a boxed type that
 * starts null under the no-argument constructor.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Alpha_Steps_Table".
 */
public class AlphaSteps {

    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * Integer rather than Boolean, so it can hold more than two states plus null; no value is
     * checked here.
     */
    private Integer upload;
    private Boolean subsection;
    private Integer steps;
    private Float distance;
    private Float calorie;

    public AlphaSteps() {
    }

    /**
     * Fifteen positional arguments, with five Integer date parts in a row; the compiler cannot
     * catch two of those swapped, so pass them in declared order.
     */
    public AlphaSteps(Long id, String mid, String bleMac, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer upload, Boolean subsection, Integer steps, Float distance, Float calorie) {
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
        this.upload = upload;
        this.subsection = subsection;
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

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    /**
     * May return null, and an unboxed read such as if (getSubsection()) then throws
     * NullPointerException.
     */
    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    /**
     * Distance and calorie are Float while steps is Integer, so totals summed from several records
     * keep fractional parts only in these two.
     */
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
