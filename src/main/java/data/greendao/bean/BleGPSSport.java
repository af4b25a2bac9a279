/*
 * Holds the summary of one sport session for a device. It keeps owner strings, an upload marker,
 * the start as date and dateTime strings plus split year, month, day, hour, minute and second
 * integers, and a mode. It also keeps totals for time, distance, calorie and steps, the maximum,
 * average and minimum for heart, frequency and pace, a picture file path and a reserve string. It
 * implements Serializable, so a whole session object can be written through Java serialization,
 * and every field type it uses (String, Integer, Long) is itself serializable. The accessors only
 * store and return values.
 */
package data.greendao.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "Ble_GPS_Sport_Table".
 */
public class BleGPSSport implements Serializable {

    /**
     * Boxed Long, so a record built with the no-argument constructor has a null id.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer hour;
    private Integer minute;
    private Integer second;
    /**
     * mode is a bare Integer; this class does not restrict or interpret its values.
     */
    private Integer mode;
    /**
     * The totals are Integers, so fractional distance or calorie values must be rounded or scaled
     * by the caller before they are stored.
     */
    private Integer sportTime;
    private Integer sportDistance;
    private Integer sportCalorie;
    private Integer sportStep;
    /**
     * The max, avg and min triples for heart, frequency and pace are independent fields; nothing
     * here keeps min <= avg <= max or fills avg from the others.
     */
    private Integer maxHeart;
    private Integer avgHeart;
    private Integer minHeart;
    private Integer maxFrequency;
    private Integer avgFrequency;
    private Integer minFrequency;
    private Integer maxPace;
    private Integer avgPace;
    private Integer minPace;
    /**
     * Only the path string is kept; the class never opens or checks the file, so the path can
     * outlive the file it names.
     */
    private String pictureFilePath;
    private String reserve0;

    public BleGPSSport() {
    }

    /**
     * Twenty-eight positional arguments, most of them Integer. The nine max, avg and min values in
     * particular are easy to shift by one, and any such shift compiles. Pass them in declared
     * order: heart, then frequency, then pace, each as max, avg, min.
     */
    public BleGPSSport(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer hour, Integer minute, Integer second, Integer mode, Integer sportTime, Integer sportDistance, Integer sportCalorie, Integer sportStep, Integer maxHeart, Integer avgHeart, Integer minHeart, Integer maxFrequency, Integer avgFrequency, Integer minFrequency, Integer maxPace, Integer avgPace, Integer minPace, String pictureFilePath, String reserve0) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mode = mode;
        this.sportTime = sportTime;
        this.sportDistance = sportDistance;
        this.sportCalorie = sportCalorie;
        this.sportStep = sportStep;
        this.maxHeart = maxHeart;
        this.avgHeart = avgHeart;
        this.minHeart = minHeart;
        this.maxFrequency = maxFrequency;
        this.avgFrequency = avgFrequency;
        this.minFrequency = minFrequency;
        this.maxPace = maxPace;
        this.avgPace = avgPace;
        this.minPace = minPace;
        this.pictureFilePath = pictureFilePath;
        this.reserve0 = reserve0;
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

    /**
     * Returns the stored Integer, which may be null; compare with equals or a null check rather
     * than unboxing.
     */
    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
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

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * May be null; summing sportTime across sessions with int arithmetic throws
     * NullPointerException on such a record.
     */
    public Integer getSportTime() {
        return sportTime;
    }

    public void setSportTime(Integer sportTime) {
        this.sportTime = sportTime;
    }

    public Integer getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(Integer sportDistance) {
        this.sportDistance = sportDistance;
    }

    public Integer getSportCalorie() {
        return sportCalorie;
    }

    public void setSportCalorie(Integer sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public Integer getSportStep() {
        return sportStep;
    }

    public void setSportStep(Integer sportStep) {
        this.sportStep = sportStep;
    }

    public Integer getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(Integer maxHeart) {
        this.maxHeart = maxHeart;
    }

    /**
     * Stored as given; the average is not recomputed when max or min change.
     */
    public Integer getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(Integer avgHeart) {
        this.avgHeart = avgHeart;
    }

    public Integer getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(Integer minHeart) {
        this.minHeart = minHeart;
    }

    public Integer getMaxFrequency() {
        return maxFrequency;
    }

    public void setMaxFrequency(Integer maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public Integer getAvgFrequency() {
        return avgFrequency;
    }

    public void setAvgFrequency(Integer avgFrequency) {
        this.avgFrequency = avgFrequency;
    }

    public Integer getMinFrequency() {
        return minFrequency;
    }

    public void setMinFrequency(Integer minFrequency) {
        this.minFrequency = minFrequency;
    }

    public Integer getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(Integer maxPace) {
        this.maxPace = maxPace;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getMinPace() {
        return minPace;
    }

    public void setMinPace(Integer minPace) {
        this.minPace = minPace;
    }

    /**
     * Returns the path string as stored; resolving it against a directory is up to the caller.
     */
    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    /**
     * A free String slot that this class never reads.
     */
    public String getReserve0() {
        return reserve0;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }
}
