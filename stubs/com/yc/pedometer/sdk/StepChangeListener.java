/* Stand-in for the UTE (yc pedometer) SDK's step listener. */
package com.yc.pedometer.sdk;

public interface StepChangeListener {
    void onStepChange(com.yc.pedometer.info.StepOneDayAllInfo info);
}
