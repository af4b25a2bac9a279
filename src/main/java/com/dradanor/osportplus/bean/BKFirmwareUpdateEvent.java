/*
 * Event describing firmware update state, built either as a connection flag or as a progress value
 * with a success flag.
 */
package com.dradanor.osportplus.bean;

public class BKFirmwareUpdateEvent {
    /**
     * Multi-line text for logs, one field per line, isConnect included.
     */
    @Override
    public String toString() {
        return "BKFirmwareUpdateEvent{" +
                "\n progress=" + progress +
                "\n isSucess=" + isSucess +
                "\n isConnect=" + isConnect +
                '}';
    }

    private int progress;
    private boolean isSucess;
    private boolean isConnect;

    /**
     * Connection form: progress is reset to 0 and success to false.
     */
    public BKFirmwareUpdateEvent(boolean isConnect) {
        this.isConnect = isConnect;
        isSucess = false;
        progress = 0;
    }

    /**
     * Progress form: isConnect keeps its default of false.
     */
    public BKFirmwareUpdateEvent(int progress, boolean isSucess) {
        this.progress = progress;
        this.isSucess = isSucess;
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
