/* Stand-in for the FitCloud (htsmart wristband2) SDK's blood-pressure record. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class BloodPressureData {
    private final long timeStamp;
    private final int sbp;
    private final int dbp;

    public BloodPressureData(long timeStamp, int sbp, int dbp) {
        this.timeStamp = timeStamp;
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getSbp() { return sbp; }

    public int getDbp() { return dbp; }

    @Override
    public String toString() { return "BloodPressureData(" + "timeStamp=" + timeStamp + ", " + "sbp=" + sbp + ", " + "dbp=" + dbp + ")"; }
}
