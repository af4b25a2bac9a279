/* Stand-in for the FitCloud (htsmart wristband2) SDK's one minute of a workout. */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SportItem {
    private final int steps;
    private final float distance;
    private final float calories;
    private final int heartRate;

    public SportItem(int steps, float distance, float calories, int heartRate) {
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.heartRate = heartRate;
    }

    public int getSteps() { return steps; }

    public float getDistance() { return distance; }

    public float getCalories() { return calories; }

    public int getHeartRate() { return heartRate; }

    @Override
    public String toString() { return "SportItem(" + "steps=" + steps + ", " + "distance=" + distance + ", " + "calories=" + calories + ", " + "heartRate=" + heartRate + ")"; }
}
