/* Stand-in for the ZH bracelet SDK's stored workout record. */
package com.zjw.zhbraceletsdk.bean;

public class OffMotionModleInfo {
    private String date;
    private int type;
    private int steps;
    private int duration;

    public OffMotionModleInfo() {
    }

    public String getDate() { return date; }
    public void setDate(String v) { date = v; }

    public int getType() { return type; }
    public void setType(int v) { type = v; }

    public int getSteps() { return steps; }
    public void setSteps(int v) { steps = v; }

    public int getDuration() { return duration; }
    public void setDuration(int v) { duration = v; }
}
