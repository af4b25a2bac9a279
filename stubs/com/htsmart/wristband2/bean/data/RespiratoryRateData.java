/* Stand-in for the FitCloud (htsmart wristband2) SDK's respiratory-rate record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class RespiratoryRateData {
    private final long timeStamp;
    private final int rate;

    public RespiratoryRateData(long timeStamp, int rate) {
        this.timeStamp = timeStamp;
        this.rate = rate;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getRate() { return rate; }

    @Override
    public String toString() { return "RespiratoryRateData(" + "timeStamp=" + timeStamp + ", " + "rate=" + rate + ")"; }
}
