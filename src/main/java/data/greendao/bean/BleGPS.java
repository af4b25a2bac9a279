/*
 * Holds one GPS point keyed by a String gpsIndex instead of a numeric id. Its time is kept as a
 * dateTime string plus split year, month, day, hour, minute and second integers, along with its
 * longitude, latitude, height, distance and pace. The accessors store and return values unchanged,
 * so the split time parts are not derived from dateTime.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Ble_GPS_Table".
 */
public class BleGPS {

    /**
     * The only identifier, and a String, so if points are ordered by it the order is lexical: "10"
     * sorts before "9".
     */
    private String gpsIndex;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer hour;
    private Integer minute;
    private Integer second;
    /**
     * Float coordinates, whereas the sport position sample uses Double lon and lat; narrowing a
     * Double to Float to fill these loses precision.
     */
    private Float lon;
    private Float lat;
    private Integer height;
    /**
     * Integer, so any fraction is dropped before it reaches this record, unlike the Float distance
     * in the step records.
     */
    private Integer distance;
    private Integer pace;

    public BleGPS() {
    }

    /**
     * Thirteen positional arguments beginning with gpsIndex; lon and lat are adjacent Floats, so
     * swapping them compiles and transposes the point.
     */
    public BleGPS(String gpsIndex, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer hour, Integer minute, Integer second, Float lon, Float lat, Integer height, Integer distance, Integer pace) {
        this.gpsIndex = gpsIndex;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.lon = lon;
        this.lat = lat;
        this.height = height;
        this.distance = distance;
        this.pace = pace;
    }

    public String getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(String gpsIndex) {
        this.gpsIndex = gpsIndex;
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

    public Float getLon() {
        return lon;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public Float getLat() {
        return lat;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getPace() {
        return pace;
    }

    public void setPace(Integer pace) {
        this.pace = pace;
    }
}
