/*
 * Holds one row of the "ZhECG_HeartRate_Table" table as a mutable bean filled through setters or
 * the all-field constructor. Beside the date parts shared with WdbHeartRate, it keeps a recent
 * value, maximum, minimum and average values for sleep and for day, and free text in data,
 * reserve0 and reserve1. The summary values are stored as given: nothing here computes them from
 * data or checks that the minimum stays below the average and maximum. Every field is boxed and
 * may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ZhECG_HeartRate_Table".
 */
public class ZhEcgHeartRate {

    private Long id;
    private String mid;
    private String bleMac;
    /**
     * dateTime comes before the numeric date parts and date only after timing, an order unlike
     * WdbHeartRate, where date precedes dateTime.
     */
    private String dateTime;
    private Integer upload;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * Three-state Boolean that is null when unset; unboxing it then throws NullPointerException.
     */
    private Boolean timing;
    private String date;
    /**
     * recent is a single Integer set independently of the data text and of the six summary fields.
     */
    private Integer recent;
    /**
     * The six max, min and avg Integers are independent fields; for example, sleepMin may hold 90
     * while sleepMax holds 60, since no setter compares them.
     */
    private Integer sleepMax;
    private Integer sleepMin;
    private Integer sleepAvg;
    private Integer dayMax;
    private Integer dayMin;
    private Integer dayAvg;
    /**
     * Free-form text whose content this class never parses.
     */
    private String data;
    private String reserve0;
    private String reserve1;

    public ZhEcgHeartRate() {
    }

    /**
     * Twenty-two positional arguments, with date in twelfth place after timing. The six summary
     * Integers follow recent in the order sleepMax, sleepMin, sleepAvg, dayMax, dayMin, dayAvg,
     * and a swap among them compiles silently and stores, say, a minimum in a maximum field.
     */
    public ZhEcgHeartRate(Long id, String mid, String bleMac, String dateTime, Integer upload, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Boolean timing, String date, Integer recent, Integer sleepMax, Integer sleepMin, Integer sleepAvg, Integer dayMax, Integer dayMin, Integer dayAvg, String data, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.dateTime = dateTime;
        this.upload = upload;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.timing = timing;
        this.date = date;
        this.recent = recent;
        this.sleepMax = sleepMax;
        this.sleepMin = sleepMin;
        this.sleepAvg = sleepAvg;
        this.dayMax = dayMax;
        this.dayMin = dayMin;
        this.dayAvg = dayAvg;
        this.data = data;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public Integer getDateYear() {
        return dateYear;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public Integer getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Boolean getTiming() {
        return timing;
    }

    public void setTiming(Boolean timing) {
        this.timing = timing;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getRecent() {
        return recent;
    }

    public void setRecent(Integer recent) {
        this.recent = recent;
    }

    public Integer getSleepMax() {
        return sleepMax;
    }

    public void setSleepMax(Integer sleepMax) {
        this.sleepMax = sleepMax;
    }

    public Integer getSleepMin() {
        return sleepMin;
    }

    public void setSleepMin(Integer sleepMin) {
        this.sleepMin = sleepMin;
    }

    public Integer getSleepAvg() {
        return sleepAvg;
    }

    public void setSleepAvg(Integer sleepAvg) {
        this.sleepAvg = sleepAvg;
    }

    public Integer getDayMax() {
        return dayMax;
    }

    public void setDayMax(Integer dayMax) {
        this.dayMax = dayMax;
    }

    public Integer getDayMin() {
        return dayMin;
    }

    public void setDayMin(Integer dayMin) {
        this.dayMin = dayMin;
    }

    public Integer getDayAvg() {
        return dayAvg;
    }

    public void setDayAvg(Integer dayAvg) {
        this.dayAvg = dayAvg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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
