/*
 * Holds one blood-oxygen reading as a bean of seven nullable fields, set by the constructor or by
 * setters and returned unchanged. It is not Serializable and checks no values.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Fit_Cloud_BO_Table".
 */
public class FitCloudBO {

    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String dateTime;
    /**
     * A three-state Boolean; a value that was never set is null and throws NullPointerException if
     * used directly in a condition.
     */
    private Boolean history;
    private Integer bloodOxygen;

    public FitCloudBO() {
    }

    /**
     * Stores arguments by position without checks, so any bloodOxygen number, including negatives,
     * or a null date is kept as given.
     */
    public FitCloudBO(Long id, String mid, String bleMac, String date, String dateTime, Boolean history, Integer bloodOxygen) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.history = history;
        this.bloodOxygen = bloodOxygen;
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

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
    }

    public Integer getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(Integer bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }
}
