/*
 * Holds one pace value with its timestamp under a nullable Long id, built either empty, with all
 * fields null, or from all three values in the order id, date, pace.
 */
package data.greendao.bean;

import java.util.Date;

/**
 * Entity mapped to table "Alpha_Sport_Pace_Table".
 */
public class AlphaSportPace {

    private Long id;
    private Date date;
    private Integer pace;

    public AlphaSportPace() {
    }

    public AlphaSportPace(Long id, Date date, Integer pace) {
        this.id = id;
        this.date = date;
        this.pace = pace;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Unboxing a null result into an int throws NullPointerException.
     */
    public Integer getPace() {
        return pace;
    }

    public void setPace(Integer pace) {
        this.pace = pace;
    }
}
