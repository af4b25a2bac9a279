/* Stand-in for the ZH bracelet SDK's one day's activity (motionData: steps per hour). */
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class MotionInfo {
    private String motionDate;
    private int motionStep;
    private float motionDistance;
    private float motionCalorie;
    private List<Integer> motionData;

    public MotionInfo() {
    }

    public String getMotionDate() { return motionDate; }
    public void setMotionDate(String v) { motionDate = v; }

    public int getMotionStep() { return motionStep; }
    public void setMotionStep(int v) { motionStep = v; }

    public float getMotionDistance() { return motionDistance; }
    public void setMotionDistance(float v) { motionDistance = v; }

    public float getMotionCalorie() { return motionCalorie; }
    public void setMotionCalorie(float v) { motionCalorie = v; }

    public List<Integer> getMotionData() { return motionData; }
    public void setMotionData(List<Integer> v) { motionData = v; }
}
