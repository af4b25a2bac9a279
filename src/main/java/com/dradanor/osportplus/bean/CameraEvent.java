/*
 * Event carrying a camera state and a device type as ints, set only through the constructor or the
 * setters, with no range check.
 */
package com.dradanor.osportplus.bean;

public class CameraEvent {

    int CameraState ;
    int DeviceType ;

    /**
     * Leaves both fields at 0.
     */
    public CameraEvent() {

    }

    public CameraEvent(int cameraState, int deviceType) {
        CameraState = cameraState;
        DeviceType = deviceType;
    }


    public int getCameraState() {
        return CameraState;
    }

    public void setCameraState(int cameraState) {
        CameraState = cameraState;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
}
