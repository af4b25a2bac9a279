/* Stand-in for the UTE (yc pedometer) SDK's steps of one hour. */
package com.yc.pedometer.info;

public class StepOneHourInfo {
    public final int hour, step;

    public StepOneHourInfo(int hour, int step) {
        this.hour = hour;
        this.step = step;
    }
}
