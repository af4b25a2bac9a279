/* Stand-in for the UTE (yc pedometer) SDK's night sleep totals in minutes. */
package com.yc.pedometer.info;

public class SleepTimeInfo {
    public final int deep, light, awake;

    public SleepTimeInfo(int deep, int light, int awake) {
        this.deep = deep;
        this.light = light;
        this.awake = awake;
    }
}
