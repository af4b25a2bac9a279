/* Stand-in for the UTE (yc pedometer) SDK's command-result callback. OnResult status: 2 steps synced, 5 sleep synced, 6 time set, 8 user info set, 19 connect failed, 20 connected, 23 heart rate synced, 25/26 sedentary on/off, 27/28 metric/imperial. */
package com.yc.pedometer.sdk;

public interface ICallback {
    void OnResult(boolean result, int status);
    void OnDataResult(boolean result, int type, byte[] data);
    void onCharacteristicWriteCallback(int result);
    void onControlDialCallback(boolean success, int wearMode, int screenMode);
    void onQueryDialModeCallback(boolean success, int width, int height, int shape);
    void onIbeaconWriteCallback(boolean result, int mode, int status, String uuid);
    void onSportsTimeCallback(boolean isNull, String calendarTime, int sportsTime, int type);
}
