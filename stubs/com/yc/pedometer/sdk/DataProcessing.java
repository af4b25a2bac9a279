/* Stand-in for the UTE (yc pedometer) SDK's data listeners registry (told of synced steps, sleep, heart rate, blood pressure). */
package com.yc.pedometer.sdk;

import android.content.Context;

public class DataProcessing {
    private static DataProcessing instance;
    StepChangeListener step;
    SleepChangeListener sleep;
    RateChangeListener rate;
    BloodPressureChangeListener bloodPressure;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    static DataProcessing get() {
        return getInstance(null);
    }

    public void setOnStepChangeListener(StepChangeListener l) { step = l; }
    public void setOnSleepChangeListener(SleepChangeListener l) { sleep = l; }
    public void setOnRateListener(RateChangeListener l) { rate = l; }
    public void setOnBloodPressureListener(BloodPressureChangeListener l) { bloodPressure = l; }
}
