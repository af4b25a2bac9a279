/* Stand-in for the FitCloud (htsmart wristband2) SDK's sleep segment (status 1 deep, 2 light, 3 awake). */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SleepItemData {
    private final long startTime;
    private final long endTime;
    private final int status;

    public SleepItemData(long startTime, long endTime, int status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public int getStatus() { return status; }

    @Override
    public String toString() { return "SleepItemData(" + "startTime=" + startTime + ", " + "endTime=" + endTime + ", " + "status=" + status + ")"; }
}
