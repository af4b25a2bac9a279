/* Stand-in for the UTE (yc pedometer) SDK's day activity: totals (distance in km), run and walk parts (workouts count as running), steps per hour. */
package com.yc.pedometer.info;

import java.util.ArrayList;

public class StepOneDayAllInfo {
    private int step, runSteps, walkSteps, runDurationTime, walkDurationTime;
    private float distance, calories, runDistance, runCalories, walkDistance, walkCalories;
    private final ArrayList<StepOneHourInfo> stepOneHourArrayInfo = new ArrayList<>();

    public StepOneDayAllInfo(int step, float distance, float calories, int runSteps, float runDistance, float runCalories, int runDurationTime) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.runSteps = runSteps;
        this.runDistance = runDistance;
        this.runCalories = runCalories;
        this.runDurationTime = runDurationTime;
        walkSteps = step - runSteps;
        walkDistance = distance - runDistance;
        walkCalories = calories - runCalories;
    }

    public int getStep() { return step; }
    public float getDistance() { return distance; }
    public float getCalories() { return calories; }
    public int getRunSteps() { return runSteps; }
    public float getRunDistance() { return runDistance; }
    public float getRunCalories() { return runCalories; }
    public int getRunDurationTime() { return runDurationTime; }
    public int getWalkSteps() { return walkSteps; }
    public float getWalkDistance() { return walkDistance; }
    public float getWalkCalories() { return walkCalories; }
    public int getWalkDurationTime() { return walkDurationTime; }
    public void setWalkDurationTime(int v) { walkDurationTime = v; }
    public ArrayList<StepOneHourInfo> getStepOneHourArrayInfo() { return stepOneHourArrayInfo; }
}
