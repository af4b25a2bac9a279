/*
 * Holds one weather entry for a city as plain mutable state: city id and names, current, maximum
 * and minimum temperatures, a weather code with a name and description, coordinates, a date string
 * and an isfuture flag. Most fields are primitives, so only id and the strings can be null. Values
 * are stored through the constructor or setters and returned unchanged.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Local_Weather_Table".
 */
public class LocalWeather {

    private Long id;
    /**
     * cityId, weatherCode and the doubles are primitives. An object built with the no-arg
     * constructor therefore reports 0 or 0.0 for them rather than null, and a missing value cannot
     * be told from a real zero.
     */
    private int cityId;
    private String cityName;
    private String countryName;
    /**
     * The three temperatures are independent, and nothing checks that minTemp is at most currTemp
     * or that currTemp is at most maxTemp.
     */
    private double currTemp;
    private double maxTemp;
    private double minTemp;
    private int weatherCode;
    private String weatherName;
    private String weatherDescribe;
    /**
     * latitude and longitude are stored without range checks, so values outside -90..90 or
     * -180..180 are kept as given.
     */
    private double latitude;
    private double longitude;
    private String date;
    /**
     * isfuture defaults to false. Its accessors are getIsfuture and setIsfuture, not the
     * isIsfuture form.
     */
    private boolean isfuture;

    public LocalWeather() {
    }

    /**
     * Takes fourteen arguments in field order. currTemp, maxTemp and minTemp are adjacent doubles,
     * as are latitude and longitude, so swapping any of them still compiles.
     */
    public LocalWeather(Long id, int cityId, String cityName, String countryName, double currTemp, double maxTemp, double minTemp, int weatherCode, String weatherName, String weatherDescribe, double latitude, double longitude, String date, boolean isfuture) {
        this.id = id;
        this.cityId = cityId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.currTemp = currTemp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.weatherCode = weatherCode;
        this.weatherName = weatherName;
        this.weatherDescribe = weatherDescribe;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.isfuture = isfuture;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public double getCurrTemp() {
        return currTemp;
    }

    public void setCurrTemp(double currTemp) {
        this.currTemp = currTemp;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public String getWeatherDescribe() {
        return weatherDescribe;
    }

    public void setWeatherDescribe(String weatherDescribe) {
        this.weatherDescribe = weatherDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getIsfuture() {
        return isfuture;
    }

    public void setIsfuture(boolean isfuture) {
        this.isfuture = isfuture;
    }
}
