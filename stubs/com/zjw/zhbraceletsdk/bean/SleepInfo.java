/* Stand-in for the ZH bracelet SDK's one night's sleep (times in minutes). */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class SleepInfo {
    private String sleepDate;
    private List<SleepData> sleepData;
    private int sleepTotalTime;
    private int sleepDeepTime;
    private int sleepLightTime;
    private int sleepStayupTime;
    private int sleepWakingNumber;
    private int totalTime;

    public SleepInfo() {
    }

    public String getSleepDate() { return sleepDate; }
    public void setSleepDate(String v) { sleepDate = v; }

    public List<SleepData> getSleepData() { return sleepData; }
    public void setSleepData(List<SleepData> v) { sleepData = v; }

    public int getSleepTotalTime() { return sleepTotalTime; }
    public void setSleepTotalTime(int v) { sleepTotalTime = v; }

    public int getSleepDeepTime() { return sleepDeepTime; }
    public void setSleepDeepTime(int v) { sleepDeepTime = v; }

    public int getSleepLightTime() { return sleepLightTime; }
    public void setSleepLightTime(int v) { sleepLightTime = v; }

    public int getSleepStayupTime() { return sleepStayupTime; }
    public void setSleepStayupTime(int v) { sleepStayupTime = v; }

    public int getSleepWakingNumber() { return sleepWakingNumber; }
    public void setSleepWakingNumber(int v) { sleepWakingNumber = v; }

    public int getTotalTime() { return totalTime; }
    public void setTotalTime(int v) { totalTime = v; }
}
