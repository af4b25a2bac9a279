/* Stand-in for the ZH bracelet SDK's sleep segment (sleep_type: 0 awake, 1 light, 2 deep; startTime HH:mm). */
package com.zjw.zhbraceletsdk.bean;

public class SleepData {
    private String startTime;
    private int sleep_type;

    public SleepData() {
    }

    public String getStartTime() { return startTime; }
    public void setStartTime(String v) { startTime = v; }

    public int getSleep_type() { return sleep_type; }
    public void setSleep_type(int v) { sleep_type = v; }
}
