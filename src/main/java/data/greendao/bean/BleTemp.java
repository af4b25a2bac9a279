/*
 * Holds one temperature reading as a mutable bean of eight nullable fields, set by the constructor
 * or by setters and returned as stored. Unlike the sport and swim beans, it does not implement
 * Serializable, so it cannot be written with Java object serialization.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Ble_Temp_Table".
 */
public class BleTemp {

    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String dateTime;
    private String time;
    /**
     * A Boolean with three states; if (getHistory()) throws NullPointerException when the field
     * was never set.
     */
    private Boolean history;
    private Float temp;

    public BleTemp() {
    }

    /**
     * date, dateTime and time are three unlinked strings that are stored as given, with none
     * derived from another.
     */
    public BleTemp(Long id, String mid, String bleMac, String date, String dateTime, String time, Boolean history, Float temp) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.time = time;
        this.history = history;
        this.temp = temp;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
    }

    public Float getTemp() {
        return temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }
}
