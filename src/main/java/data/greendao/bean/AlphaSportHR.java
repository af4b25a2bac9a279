/*
 * Holds one heart-rate reading with its timestamp under a nullable Long id; every field is boxed
 * and may be null, and the accessors pass values through unchanged.
 */
package data.greendao.bean;

import java.util.Date;

/**
 * Entity mapped to table "Alpha_Sport_HR_Table".
 */
public class AlphaSportHR {

    private Long id;
    private Date date;
    private Integer heartRate;

    public AlphaSportHR() {
    }

    public AlphaSportHR(Long id, Date date, Integer heartRate) {
        this.id = id;
        this.date = date;
        this.heartRate = heartRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Hands back the stored Date object, not a copy.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }
}
