/* Stand-in for the FitCloud (htsmart wristband2) SDK's today's totals (distance in metres, calories in kcal). */
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class TodayTotalData {
    private final int step;
    private final int distance;
    private final int calorie;
    private final int heartRate;

    public TodayTotalData(int step, int distance, int calorie, int heartRate) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRate = heartRate;
    }

    public int getStep() { return step; }

    public int getDistance() { return distance; }

    public int getCalorie() { return calorie; }

    public int getHeartRate() { return heartRate; }

    @Override
    public String toString() { return "TodayTotalData(" + "step=" + step + ", " + "distance=" + distance + ", " + "calorie=" + calorie + ", " + "heartRate=" + heartRate + ")"; }
}
