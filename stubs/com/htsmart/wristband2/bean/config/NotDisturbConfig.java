/* Stand-in for the FitCloud (htsmart wristband2) SDK's do-not-disturb setting. */
package com.htsmart.wristband2.bean.config;

public class NotDisturbConfig {
    private boolean enableAllDay;
    private int start;
    private int end;

    public boolean isEnableAllDay() { return enableAllDay; }
    public void setEnableAllDay(boolean v) { enableAllDay = v; }

    public int getStart() { return start; }
    public void setStart(int v) { start = v; }

    public int getEnd() { return end; }
    public void setEnd(int v) { end = v; }
}
