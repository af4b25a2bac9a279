/*
 * Event pairing a device connection state with a device type, both plain ints whose values are
 * chosen by the code that posts it.
 */
package com.dradanor.osportplus.bean;

/**
 * 蓝牙连接状态
 */
public class BTStateEvent {

    int DeviceConnState ;
    int DeviceType ;

    @Override
    public String toString() {
        return "BTStateEvent{" +
                "DeviceConnState=" + DeviceConnState +
                ", DeviceType=" + DeviceType +
                '}';
    }

    public BTStateEvent(int deviceConnState, int deviceType) {
        DeviceConnState = deviceConnState;
        DeviceType = deviceType;
    }


    /**
     * Both fields stay 0 until set through the setters.
     */
    public BTStateEvent() {

    }

    public int getDeviceConnState() {
        return DeviceConnState;
    }

    public void setDeviceConnState(int deviceConnState) {
        DeviceConnState = deviceConnState;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
}
