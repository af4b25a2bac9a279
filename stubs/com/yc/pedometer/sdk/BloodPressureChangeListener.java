/* Stand-in for the UTE (yc pedometer) SDK's blood-pressure listener. */
package com.yc.pedometer.sdk;

public interface BloodPressureChangeListener {
    void onBloodPressureChange(int high, int low, int status);
}
