/*
 * Holds one coordinate row tied to a gpsIndex string, with a date and Double latitude and
 * longitude. The values are set by constructor or setters and returned unchanged, and nothing here
 * checks their ranges.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SportGPS_Table".
 */
public class SportGPS {

    private Long id;
    /**
     * gpsIndex matches Sport.gpsIndex by name and type only, and many rows may share one value.
     */
    private String gpsIndex;
    private String date;
    /**
     * A null coordinate is distinct from 0.0, and unboxing null into a double throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public SportGPS() {
    }

    public SportGPS(Long id, String gpsIndex, String date, Double latitude, Double longitude) {
        this.id = id;
        this.gpsIndex = gpsIndex;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(String gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
