/*
 * Holds one GPS sample of a sport session: longitude, latitude, height, timestamp, step count,
 * heart rate, distance and a reserve string, filled through the constructors or setters and read
 * back through the getters. Unlike Sport2503 it does not implement Serializable.
 */
package data.greendao.bean;

import java.util.Date;

public class WdbSportGPS {
    private Long id;
    /**
     * The capitalised name is used as it stands by the constructor and by getLon and setLon.
     */
    private Double Lon;//经度
    private Double lat;//纬度
    private Integer height;
    /**
     * The Date reference is stored and returned as it is, so a later change to that Date object is
     * seen through this record too.
     */
    private Date date;
    private Integer step;
    private Integer heartrate;
    private Double distance;//距离
    private String reserve0;

    /**
     * Leaves every field null until the setters fill them.
     */
    public WdbSportGPS() {
    }

    public WdbSportGPS(Long id) {
        this.id = id;
    }

    /**
     * Takes its values in field declaration order; Lon and lat are both Double, so swapping them
     * still compiles.
     */
    public WdbSportGPS(Long id, Double Lon, Double lat, Integer height, Date date, Integer step, Integer heartrate, Double distance, String reserve0) {
        this.id = id;
        this.Lon = Lon;
        this.lat = lat;
        this.height = height;
        this.date = date;
        this.step = step;
        this.heartrate = heartrate;
        this.distance = distance;
        this.reserve0 = reserve0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLon() {
        return Lon;
    }

    public void setLon(Double Lon) {
        this.Lon = Lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getReserve0() {
        return reserve0;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }
}
