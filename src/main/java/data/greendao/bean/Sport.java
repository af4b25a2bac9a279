/*
 * Mutable record bean that is also Serializable, so instances can go through Java serialization as
 * well as be held in memory. It keeps a date string with split parts, a mode, a Long startTime,
 * Integer totals and averages, a picture path, and two String keys, gpsIndex and deltaIndex.
 * Fields with those same key names also appear in SportGPS and SportDelta. The constructor or the
 * setters fill it, and the getters return the stored references unchanged.
 */
package data.greendao.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "Sport_Table".
 */
public class Sport implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and previously serialized Sport objects
     * then fail to deserialize.
     */
    private Long id;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    /**
     * startTime is a Long whose unit is not fixed by this class. Unboxing it when unset throws
     * NullPointerException.
     */
    private Long startTime;
    /**
     * times, step, distance and calories are independent Integers. Nothing here ties distance to
     * step or rejects negative values.
     */
    private Integer times;
    private Integer step;
    private Integer distance;
    private Integer calories;
    /**
     * avgPace and avgHeartRate are stored values; this class does not compute them from SportDelta
     * rows.
     */
    private Integer avgPace;
    private Integer avgHeartRate;
    /**
     * gpsIndex and deltaIndex are plain Strings that share names with fields in SportGPS and
     * SportDelta. Nothing here checks that matching rows exist.
     */
    private String gpsIndex;
    private String deltaIndex;
    /**
     * pictureFilePath is only a String, and no file is opened or checked here.
     */
    private String pictureFilePath;

    public Sport() {
    }

    /**
     * Sixteen arguments are assigned by position. The Integer parameters from times to
     * avgHeartRate can be shifted by one without a compile error, moving each later value into the
     * wrong field.
     */
    public Sport(Long id, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Long startTime, Integer times, Integer step, Integer distance, Integer calories, Integer avgPace, Integer avgHeartRate, String gpsIndex, String deltaIndex, String pictureFilePath) {
        this.id = id;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.startTime = startTime;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.avgPace = avgPace;
        this.avgHeartRate = avgHeartRate;
        this.gpsIndex = gpsIndex;
        this.deltaIndex = deltaIndex;
        this.pictureFilePath = pictureFilePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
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

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(Integer avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public String getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(String gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public String getDeltaIndex() {
        return deltaIndex;
    }

    public void setDeltaIndex(String deltaIndex) {
        this.deltaIndex = deltaIndex;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }
}
