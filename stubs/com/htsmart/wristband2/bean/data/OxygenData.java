/* Stand-in for the FitCloud (htsmart wristband2) SDK's blood-oxygen record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class OxygenData {
    private final long timeStamp;
    private final int oxygen;

    public OxygenData(long timeStamp, int oxygen) {
        this.timeStamp = timeStamp;
        this.oxygen = oxygen;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getOxygen() { return oxygen; }

    @Override
    public String toString() { return "OxygenData(" + "timeStamp=" + timeStamp + ", " + "oxygen=" + oxygen + ")"; }
}
