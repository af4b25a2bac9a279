/* Stand-in for the FitCloud (htsmart wristband2) SDK's battery bean. */
package com.htsmart.wristband2.bean;

public class BatteryStatus {
    private final int percentage;

    public BatteryStatus(int percentage) {
        this.percentage = percentage;
    }

    public int getPercentage() { return percentage; }

    /** The battery in tenths (the band's bar count). */
    public int getBatteryCount() { return percentage / 10; }
}
