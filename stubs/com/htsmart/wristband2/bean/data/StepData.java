/* Stand-in for the FitCloud (htsmart wristband2) SDK's step record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class StepData {
    private final long timeStamp;
    private final int step;

    public StepData(long timeStamp, int step) {
        this.timeStamp = timeStamp;
        this.step = step;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getStep() { return step; }

    @Override
    public String toString() { return "StepData(" + "timeStamp=" + timeStamp + ", " + "step=" + step + ")"; }
}
