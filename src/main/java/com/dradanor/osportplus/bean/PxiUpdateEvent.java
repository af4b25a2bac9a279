/*
 * Event for firmware update state, built either from a connection flag or from progress with a
 * success flag; progress starts at -1 rather than 0.
 */
package com.dradanor.osportplus.bean;

/**
 * 血氧固件升级状态
 */
public class PxiUpdateEvent {

    private int progress = -1;
    private boolean isSucess;
    private boolean isConnect;

    /**
     * Progress form: isConnect keeps its default of false.
     */
    public PxiUpdateEvent(int progress, boolean isSucess) {
        this.progress = progress;
        this.isSucess = isSucess;
    }

    /**
     * Connection form: progress is reset to -1 and success to false.
     */
    public PxiUpdateEvent(boolean isConnect) {
        this.isConnect = isConnect;
        this.isSucess = false;
        this.progress = -1;
    }

    /**
     * The text carries the BKFirmwareUpdateEvent label and omits isConnect, so a log search for
     * this class name will not find it.
     */
    @Override
    public String toString() {
        return "BKFirmwareUpdateEvent{" +
                "progress=" + progress +
                ", isSucess=" + isSucess +
                '}';
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSucess() {
        return isSucess;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }
}
