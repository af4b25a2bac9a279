/* Stand-in for the ZH bracelet SDK's one-day weather bean. */
package com.zjw.zhbraceletsdk.bean;

public class WeatherInfo {
    public final String date, weather, temperature, min, max;

    public WeatherInfo(String date, String weather, String temperature, String min, String max) {
        this.date = date;
        this.weather = weather;
        this.temperature = temperature;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() { return date + " " + weather + " " + temperature + " (" + min + "-" + max + ")"; }
}
