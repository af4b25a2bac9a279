/* Stand-in for the ZH bracelet SDK's one day's heart-rate summary (poHeartData: bpm per half hour). */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class PoHeartInfo {
    private String poHeartDate;
    private List<Integer> poHeartData;
    private int poHeartDayAvg;
    private int poHeartDayMax;
    private int poHeartDayMin;
    private int poHeartSleepAvg;
    private int poHeartSleepMax;
    private int poHeartSleepMin;

    public PoHeartInfo() {
    }

    public String getPoHeartDate() { return poHeartDate; }
    public void setPoHeartDate(String v) { poHeartDate = v; }

    public List<Integer> getPoHeartData() { return poHeartData; }
    public void setPoHeartData(List<Integer> v) { poHeartData = v; }

    public int getPoHeartDayAvg() { return poHeartDayAvg; }
    public void setPoHeartDayAvg(int v) { poHeartDayAvg = v; }

    public int getPoHeartDayMax() { return poHeartDayMax; }
    public void setPoHeartDayMax(int v) { poHeartDayMax = v; }

    public int getPoHeartDayMin() { return poHeartDayMin; }
    public void setPoHeartDayMin(int v) { poHeartDayMin = v; }

    public int getPoHeartSleepAvg() { return poHeartSleepAvg; }
    public void setPoHeartSleepAvg(int v) { poHeartSleepAvg = v; }

    public int getPoHeartSleepMax() { return poHeartSleepMax; }
    public void setPoHeartSleepMax(int v) { poHeartSleepMax = v; }

    public int getPoHeartSleepMin() { return poHeartSleepMin; }
    public void setPoHeartSleepMin(int v) { poHeartSleepMin = v; }
}
