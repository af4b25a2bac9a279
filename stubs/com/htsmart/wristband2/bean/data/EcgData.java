/* Stand-in for the FitCloud (htsmart wristband2) SDK's ECG record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class EcgData {
    private final long timeStamp;
    private final int heartRate;
    private final List<Double> items;

    public EcgData(long timeStamp, int heartRate, List<Double> items) {
        this.timeStamp = timeStamp;
        this.heartRate = heartRate;
        this.items = items;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getHeartRate() { return heartRate; }

    public List<Double> getItems() { return items; }

    @Override
    public String toString() { return "EcgData(" + "timeStamp=" + timeStamp + ", " + "heartRate=" + heartRate + ", " + "items=" + items + ")"; }
}
