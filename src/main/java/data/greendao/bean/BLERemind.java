/*
 * Holds one reminder setting for a device. It records which device and slot the setting belongs
 * to, whether it is on, a start and end time of day as separate hour and minute integers, a repeat
 * string, an interval and a threshold. The class stores values only: no range is checked, no link
 * between remind and open is enforced, and an end time before the start is accepted as given.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Ble_Remind_Table".
 */
public class BLERemind {

    private Long id;
    private String bleMac;
    /**
     * remind and open are two independent Booleans; either can be null, and nothing here combines
     * them.
     */
    private Boolean remind;
    private Integer deviceType;
    private Integer serial;
    private Integer type;
    private Boolean open;
    /**
     * Hours and minutes are plain Integers; values outside 0 to 23 or 0 to 59 are stored
     * unchanged.
     */
    private Integer startHour;
    private Integer startMinute;
    private Integer endHour;
    private Integer endMinute;
    /**
     * Kept as a String, so its format is fixed by the code that writes it, not here.
     */
    private String repeat;
    private Integer interval;
    private Integer threshold;
    private String reserve0;
    private String reserve1;

    public BLERemind() {
    }

    /**
     * Sixteen positional arguments, including runs of Integers such as serial, type and the four
     * time parts; swapping startHour and startMinute, for instance, compiles and yields a
     * different time.
     */
    public BLERemind(Long id, String bleMac, Boolean remind, Integer deviceType, Integer serial, Integer type, Boolean open, Integer startHour, Integer startMinute, Integer endHour, Integer endMinute, String repeat, Integer interval, Integer threshold, String reserve0, String reserve1) {
        this.id = id;
        this.bleMac = bleMac;
        this.remind = remind;
        this.deviceType = deviceType;
        this.serial = serial;
        this.type = type;
        this.open = open;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.repeat = repeat;
        this.interval = interval;
        this.threshold = threshold;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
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

    public Boolean getRemind() {
        return remind;
    }

    /**
     * Stores the Boolean reference as given, so passing null leaves the flag unknown rather than
     * false.
     */
    public void setRemind(Boolean remind) {
        this.remind = remind;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * May return null; check for null before using it as an int.
     */
    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public String getReserve0() {
        return reserve0;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
