/* Stand-in for the FitCloud (htsmart wristband2) SDK's temperature record (degrees Celsius). */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class TemperatureData {
    private final long timeStamp;
    private final float body;
    private final float wrist;

    public TemperatureData(long timeStamp, float body, float wrist) {
        this.timeStamp = timeStamp;
        this.body = body;
        this.wrist = wrist;
    }

    public long getTimeStamp() { return timeStamp; }

    public float getBody() { return body; }

    public float getWrist() { return wrist; }

    @Override
    public String toString() { return "TemperatureData(" + "timeStamp=" + timeStamp + ", " + "body=" + body + ", " + "wrist=" + wrist + ")"; }
}
