/*
 * Holds one position sample (longitude, latitude, height, speed and a timestamp) under a nullable
 * Long id, with a no-argument constructor, an all-fields constructor and plain accessors that
 * store and return values unchanged.
 */
package data.greendao.bean;

import java.util.Date;

/**
 * Entity mapped to table "Alpha_Sport_GPS_Table".
 */
public class AlphaSportGPS {

    private Long id;
    private Double lon;
    private Double lat;
    private Integer height;
    private Integer speed;
    private Date date;

    public AlphaSportGPS() {
    }

    /**
     * Arguments go in field order with longitude before latitude; both are Double, so swapping
     * them still compiles and silently transposes the point.
     */
    public AlphaSportGPS(Long id, Double lon, Double lat, Integer height, Integer speed, Date date) {
        this.id = id;
        this.lon = lon;
        this.lat = lat;
        this.height = height;
        this.speed = speed;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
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

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it changes this record
     * too.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
