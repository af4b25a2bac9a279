/* Stand-in for the FitCloud (htsmart wristband2) SDK's one night's sleep. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SleepData {
    private final long timeStamp;
    private final List<SleepItemData> items;

    public SleepData(long timeStamp, List<SleepItemData> items) {
        this.timeStamp = timeStamp;
        this.items = items;
    }

    public long getTimeStamp() { return timeStamp; }

    public List<SleepItemData> getItems() { return items; }

    @Override
    public String toString() { return "SleepData(" + "timeStamp=" + timeStamp + ", " + "items=" + items + ")"; }
}
