/* Stand-in for the FitCloud (htsmart wristband2) SDK's workout record (duration in seconds). */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SportData {
    private final long timeStamp;
    private final int sportType;
    private final int duration;
    private final List<SportItem> items;

    public SportData(long timeStamp, int sportType, int duration, List<SportItem> items) {
        this.timeStamp = timeStamp;
        this.sportType = sportType;
        this.duration = duration;
        this.items = items;
    }

    public long getTimeStamp() { return timeStamp; }

    public int getSportType() { return sportType; }

    public int getDuration() { return duration; }

    public List<SportItem> getItems() { return items; }

    @Override
    public String toString() { return "SportData(" + "timeStamp=" + timeStamp + ", " + "sportType=" + sportType + ", " + "duration=" + duration + ", " + "items=" + items + ")"; }
}
