/* Stand-in for the ZH bracelet SDK's one day's heart-rate summary from the second sensor (woHeartData: bpm per half hour). */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class WoHeartInfo {
    private String woHeartDate;
    private List<Integer> woHeartData;
    private int woHeartDayAvg;
    private int woHeartDayMax;
    private int woHeartDayMin;
    private int woHeartSleepAvg;
    private int woHeartSleepMax;
    private int woHeartSleepMin;

    public WoHeartInfo() {
    }

    public String getWoHeartDate() { return woHeartDate; }
    public void setWoHeartDate(String v) { woHeartDate = v; }

    public List<Integer> getWoHeartData() { return woHeartData; }
    public void setWoHeartData(List<Integer> v) { woHeartData = v; }

    public int getWoHeartDayAvg() { return woHeartDayAvg; }
    public void setWoHeartDayAvg(int v) { woHeartDayAvg = v; }

    public int getWoHeartDayMax() { return woHeartDayMax; }
    public void setWoHeartDayMax(int v) { woHeartDayMax = v; }

    public int getWoHeartDayMin() { return woHeartDayMin; }
    public void setWoHeartDayMin(int v) { woHeartDayMin = v; }

    public int getWoHeartSleepAvg() { return woHeartSleepAvg; }
    public void setWoHeartSleepAvg(int v) { woHeartSleepAvg = v; }

    public int getWoHeartSleepMax() { return woHeartSleepMax; }
    public void setWoHeartSleepMax(int v) { woHeartSleepMax = v; }

    public int getWoHeartSleepMin() { return woHeartSleepMin; }
    public void setWoHeartSleepMin(int v) { woHeartSleepMin = v; }
}
