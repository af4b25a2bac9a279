/*
 * Holds one row made of an id, a bleMac string, a date string with separate year, month and
 * dateWeek parts, and a Float weight. The constructor or the setters fill it, and the getters
 * return the values as stored. Nothing checks or links the fields to each other.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "My_Profile_Table".
 */
public class MyProfile {

    private Long id;
    private String bleMac;
    private String date;
    /**
     * year and month are not derived from the date string, so setting one leaves the others
     * unchanged.
     */
    private Integer year;
    private Integer month;
    private Integer dateWeek;
    /**
     * Float keeps about seven significant digits, so (double) 70.1f is 70.09999847412109; compare
     * weights with a tolerance, not ==.
     */
    private Float weight;

    public MyProfile() {
    }

    public MyProfile(Long id, String bleMac, String date, Integer year, Integer month, Integer dateWeek, Float weight) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.year = year;
        this.month = month;
        this.dateWeek = dateWeek;
        this.weight = weight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }
}
