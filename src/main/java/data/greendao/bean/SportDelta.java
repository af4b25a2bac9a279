/*
 * Holds one row keyed by a deltaIndex string, with a date string, a Long deltaTimestamp, and
 * Integer altitude, heartRate and deltaPace values. All of them are set through the constructor or
 * setters and read back unchanged. Many instances may share one deltaIndex, and nothing here
 * orders them or enforces uniqueness.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SportDelta_Table".
 */
public class SportDelta {

    private Long id;
    /**
     * deltaIndex has the same name and type as Sport.deltaIndex. Equal strings are the only link,
     * and this class does not check it.
     */
    private String deltaIndex;
    private String date;
    /**
     * Any ordering by deltaTimestamp is left to callers. Use compareTo or unbox first, because ==
     * on two Long objects compares references.
     */
    private Long deltaTimestamp;
    private Integer altitude;
    private Integer heartRate;
    private Integer deltaPace;

    public SportDelta() {
    }

    public SportDelta(Long id, String deltaIndex, String date, Long deltaTimestamp, Integer altitude, Integer heartRate, Integer deltaPace) {
        this.id = id;
        this.deltaIndex = deltaIndex;
        this.date = date;
        this.deltaTimestamp = deltaTimestamp;
        this.altitude = altitude;
        this.heartRate = heartRate;
        this.deltaPace = deltaPace;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeltaIndex() {
        return deltaIndex;
    }

    public void setDeltaIndex(String deltaIndex) {
        this.deltaIndex = deltaIndex;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Long getDeltaTimestamp() {
        return deltaTimestamp;
    }

    public void setDeltaTimestamp(Long deltaTimestamp) {
        this.deltaTimestamp = deltaTimestamp;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getDeltaPace() {
        return deltaPace;
    }

    public void setDeltaPace(Integer deltaPace) {
        this.deltaPace = deltaPace;
    }
}
