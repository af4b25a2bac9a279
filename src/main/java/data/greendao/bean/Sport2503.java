/*
 * Holds one sport session as a plain serializable record: summary figures, per-sample series, a
 * map picture path and an upload flag. Values arrive through the full positional constructor or
 * the setters and leave through the getters or toString. Apart from the Long id, the three split
 * date parts and the Integer upload flag, every value is kept as a String exactly as given. The
 * class never parses, converts or checks anything, so any field may be null and the caller alone
 * decides each string's format.
 */
package data.greendao.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance go through Java object serialization, since
 * every field is a String, Integer or Long and none is transient.
 */
public class Sport2503 implements Serializable{
    /**
     * Stays null until the single-argument constructor, the full constructor or setId supplies it,
     * so code that needs a key must check for null first.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private String sportType;//运动类型
    private String sport_index;//运动顺序号
    private String startTime;//运动开始时间
    private String date;//运动开始日期
    /**
     * The year, month and day parts are stored beside the date string but never derived from it,
     * so a caller that sets one must set the others to keep them in step.
     */
    private Integer dateyear;
    private Integer datemonth;
    private Integer dateday;
    /**
     * This is a separate string from date and startTime, and nothing here builds one from the
     * others.
     */
    private String datetime;
    private String time;//运动时间
    private String distance;//运动距离
    private String calorie;//卡路里
    private String pace;//配速
    private String speed;//速度
    private String frequency;//步频
    private String step;//步数
    private String altitude;//海拔
    private String heart;//心率
    private String pauseTime;//暂停时间
    private String pauseNumber;//暂停次数
    private String maxStride;//最大步距
    private String minStride;//最小步距
    /**
     * The series fields from here to tragjectoryArray each hold a whole series packed into one
     * String; whoever fills them picks the separator and format, and this class stores and returns
     * that text unchanged.
     */
    private String heartArray;//心跳数组
    private String frenquencyArray;//频率数组
    private String speedArray;//速度数组
    private String paceArray;//配速数组
    private String altitudeArray;//海拔数组
    private String tragjectoryArray;//轨迹数组
    /**
     * Only the path string is stored; the class never reads or checks the file.
     */
    private String pictureFilePath;//地图图片路径
    /**
     * Nothing in this class reads it beyond the getter, setter and toString.
     */
    private String reserve0;
    /**
     * The capitalised name is used as it stands by the constructor, getUpload, setUpload and
     * toString; null means the flag was never set.
     */
    private Integer Upload;//上传标志
    /**
     * Leaves every field null, so values must then come from the setters.
     */
    public Sport2503() {
    }

    /**
     * Sets only id and leaves the other 32 fields null.
     */
    public Sport2503(Long id) {
        this.id = id;
    }

    /**
     * Takes all 33 values in field declaration order; many neighbouring parameters are plain
     * Strings, so swapping two of them still compiles but puts each value into the wrong field.
     */
    public Sport2503(Long id, String mid, String bleMac, String sportType, String sport_index, String startTime, String date, Integer dateyear, Integer datemonth, Integer dateday, String datetime, String time, String distance, String calorie, String pace, String speed, String frequency, String step, String altitude, String heart, String pauseTime, String pauseNumber, String maxStride, String minStride, String heartArray, String frenquencyArray, String speedArray, String paceArray, String altitudeArray, String tragjectoryArray, String pictureFilePath, String reserve0, Integer Upload) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.sportType = sportType;
        this.sport_index = sport_index;
        this.startTime = startTime;
        this.date = date;
        this.dateyear = dateyear;
        this.datemonth = datemonth;
        this.dateday = dateday;
        this.datetime = datetime;
        this.time = time;
        this.distance = distance;
        this.calorie = calorie;
        this.pace = pace;
        this.speed = speed;
        this.frequency = frequency;
        this.step = step;
        this.altitude = altitude;
        this.heart = heart;
        this.pauseTime = pauseTime;
        this.pauseNumber = pauseNumber;
        this.maxStride = maxStride;
        this.minStride = minStride;
        this.heartArray = heartArray;
        this.frenquencyArray = frenquencyArray;
        this.speedArray = speedArray;
        this.paceArray = paceArray;
        this.altitudeArray = altitudeArray;
        this.tragjectoryArray = tragjectoryArray;
        this.pictureFilePath = pictureFilePath;
        this.reserve0 = reserve0;
        this.Upload = Upload;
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

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * The getter keeps the field's underscore, so any code that looks up properties by accessor
     * name sees "sport_index".
     */
    public String getSport_index() {
        return sport_index;
    }

    public void setSport_index(String sport_index) {
        this.sport_index = sport_index;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDateyear() {
        return dateyear;
    }

    public void setDateyear(Integer dateyear) {
        this.dateyear = dateyear;
    }

    public Integer getDatemonth() {
        return datemonth;
    }

    public void setDatemonth(Integer datemonth) {
        this.datemonth = datemonth;
    }

    public Integer getDateday() {
        return dateday;
    }

    public void setDateday(Integer dateday) {
        this.dateday = dateday;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getPauseNumber() {
        return pauseNumber;
    }

    public void setPauseNumber(String pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public String getMaxStride() {
        return maxStride;
    }

    public void setMaxStride(String maxStride) {
        this.maxStride = maxStride;
    }

    public String getMinStride() {
        return minStride;
    }

    public void setMinStride(String minStride) {
        this.minStride = minStride;
    }

    public String getHeartArray() {
        return heartArray;
    }

    /**
     * Returns and stores the packed series string as given, with no splitting or copying.
     */
    public void setHeartArray(String heartArray) {
        this.heartArray = heartArray;
    }

    public String getFrenquencyArray() {
        return frenquencyArray;
    }

    public void setFrenquencyArray(String frenquencyArray) {
        this.frenquencyArray = frenquencyArray;
    }

    public String getSpeedArray() {
        return speedArray;
    }

    public void setSpeedArray(String speedArray) {
        this.speedArray = speedArray;
    }

    public String getPaceArray() {
        return paceArray;
    }

    public void setPaceArray(String paceArray) {
        this.paceArray = paceArray;
    }

    public String getAltitudeArray() {
        return altitudeArray;
    }

    public void setAltitudeArray(String altitudeArray) {
        this.altitudeArray = altitudeArray;
    }

    public String getTragjectoryArray() {
        return tragjectoryArray;
    }

    public void setTragjectoryArray(String tragjectoryArray) {
        this.tragjectoryArray = tragjectoryArray;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public String getReserve0() {
        return reserve0;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    /**
     * Returns the boxed Integer; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer getUpload() {
        return Upload;
    }

    public void setUpload(Integer Upload) {
        this.Upload = Upload;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, putting String fields inside single quotes and numbers
        // bare, and printing null as the word null; with id 5 and mid "a" it starts
        // Sport2503{id=5, mid='a', and it includes every packed series in full, so the output can
        // be long.
        return "Sport2503{" +
                "id=" + id +
                ", mid='" + mid + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", sportType='" + sportType + '\'' +
                ", sport_index='" + sport_index + '\'' +
                ", startTime='" + startTime + '\'' +
                ", date='" + date + '\'' +
                ", dateyear=" + dateyear +
                ", datemonth=" + datemonth +
                ", dateday=" + dateday +
                ", datetime='" + datetime + '\'' +
                ", time='" + time + '\'' +
                ", distance='" + distance + '\'' +
                ", calorie='" + calorie + '\'' +
                ", pace='" + pace + '\'' +
                ", speed='" + speed + '\'' +
                ", frequency='" + frequency + '\'' +
                ", step='" + step + '\'' +
                ", altitude='" + altitude + '\'' +
                ", heart='" + heart + '\'' +
                ", pauseTime='" + pauseTime + '\'' +
                ", pauseNumber='" + pauseNumber + '\'' +
                ", maxStride='" + maxStride + '\'' +
                ", minStride='" + minStride + '\'' +
                ", heartArray='" + heartArray + '\'' +
                ", frenquencyArray='" + frenquencyArray + '\'' +
                ", speedArray='" + speedArray + '\'' +
                ", paceArray='" + paceArray + '\'' +
                ", altitudeArray='" + altitudeArray + '\'' +
                ", tragjectoryArray='" + tragjectoryArray + '\'' +
                ", pictureFilePath='" + pictureFilePath + '\'' +
                ", reserve0='" + reserve0 + '\'' +
                ", Upload=" + Upload +
                '}';
    }
}
