/* Stand-in for the UTE (yc pedometer) SDK's day step totals (distance in km, calories in kcal). */
package com.yc.pedometer.info;

public class StepInfo {
    public final int step;
    public final float distance, calories;

    public StepInfo(int step, float distance, float calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }
}
