/*
 * Holds one row of the "Wdb_Sport_Pace_Table" table: an id, a java.util.Date and a Double pace,
 * set by constructor or setters. The Date is stored by reference, so later changes to it by a
 * caller show through here, and every field may be null.
 */
package data.greendao.bean;

import java.util.Date;

/**
 * Entity mapped to table "Wdb_Sport_Pace_Table".
 */
public class WdbSportPace {

    private Long id;
    private Date date;
    private Double pace;

    public WdbSportPace() {
    }

    public WdbSportPace(Long id, Date date, Double pace) {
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

    public Double getPace() {
        return pace;
    }

    public void setPace(Double pace) {
        this.pace = pace;
    }
}
