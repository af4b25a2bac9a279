/* Stand-in for the ZH bracelet SDK's scanned-device bean. */
package com.zjw.zhbraceletsdk.bean;

public class BleDeviceWrapper {
    private String deviceAddress;
    private String deviceName;

    public String getDeviceAddress() { return deviceAddress; }
    public void setDeviceAddress(String v) { deviceAddress = v; }

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String v) { deviceName = v; }

    public BleDeviceWrapper(String deviceAddress, String deviceName) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
    }
}
