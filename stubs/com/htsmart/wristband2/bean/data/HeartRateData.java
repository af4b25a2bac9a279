/* Stand-in for the FitCloud (htsmart wristband2) SDK's heart-rate record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class HeartRateData {
    private final long timeStamp;
    private final int heartRate;

    public HeartRateData(long timeStamp, int heartRate) {
        this.timeStamp = timeStamp;
        this.heartRate = heartRate;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getHeartRate() { return heartRate; }

    @Override
    public String toString() { return "HeartRateData(" + "timeStamp=" + timeStamp + ", " + "heartRate=" + heartRate + ")"; }
}
