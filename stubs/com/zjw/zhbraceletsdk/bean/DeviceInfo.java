/* Stand-in for the ZH bracelet SDK's device-info report. */
package com.zjw.zhbraceletsdk.bean;

public class DeviceInfo {
    private int deviceBattery;
    private boolean supportWeather;

    public int getDeviceBattery() { return deviceBattery; }
    public void setDeviceBattery(int v) { deviceBattery = v; }

    public boolean isSupportWeather() { return supportWeather; }
    public void setSupportWeather(boolean v) { supportWeather = v; }

    public DeviceInfo(int deviceBattery, boolean supportWeather) {
        this.deviceBattery = deviceBattery;
        this.supportWeather = supportWeather;
    }
}
