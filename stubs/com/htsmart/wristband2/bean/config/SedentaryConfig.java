/* Stand-in for the FitCloud (htsmart wristband2) SDK's sedentary-reminder setting (start/end in minutes of the day). */
package com.htsmart.wristband2.bean.config;

public class SedentaryConfig {
    private boolean enable;
    private int start;
    private int end;
    private int interval;
    private boolean notDisturbEnable;

    public boolean isEnable() { return enable; }
    public void setEnable(boolean v) { enable = v; }

    public int getStart() { return start; }
    public void setStart(int v) { start = v; }

    public int getEnd() { return end; }
    public void setEnd(int v) { end = v; }

    public int getInterval() { return interval; }
    public void setInterval(int v) { interval = v; }

    public boolean isNotDisturbEnable() { return notDisturbEnable; }
    public void setNotDisturbEnable(boolean v) { notDisturbEnable = v; }
}
