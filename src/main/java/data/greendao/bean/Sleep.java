/*
 * Carries one record made of a bleMac string, a date string with split year-to-minute parts, a
 * Boolean subsection, and the Integer fields sleepMode, light, deep and sober. The constructor or
 * the setters write the values, and the getters return them as stored, with no validation, copying
 * or derived values. Every field is a wrapper type or a String, so unset fields stay null.
 * Unboxing a null into a primitive throws NullPointerException.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Sleep_Table".
 */
public class Sleep {

    /**
     * id is null on a new instance until it is set. equals and hashCode are not overridden, so two
     * instances with the same id still compare unequal.
     */
    private Long id;
    private String bleMac;
    private String date;
    /**
     * subsection has three states: true, false and null. A plain if (getSubsection()) throws
     * NullPointerException when it was never set.
     */
    private Boolean subsection;
    /**
     * The date parts are kept apart from the date string. Changing one does not update the others,
     * so callers must set them together.
     */
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    private Integer dateMin;
    /**
     * Integer.valueOf only reuses objects for -128..127, so two Integer 300 values can fail ==;
     * compare these fields with equals.
     */
    private Integer sleepMode;
    private Integer light;
    private Integer deep;
    private Integer sober;

    public Sleep() {
    }

    /**
     * Arguments are assigned by position in field order. The ten Integer parameters, from dateYear
     * to sober, can be shifted or swapped without a compile error; for example, dateMonth passed
     * where dateYear belongs.
     */
    public Sleep(Long id, String bleMac, String date, Boolean subsection, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer dateMin, Integer sleepMode, Integer light, Integer deep, Integer sober) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.subsection = subsection;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
        this.sleepMode = sleepMode;
        this.light = light;
        this.deep = deep;
        this.sober = sober;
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
}
