/* Stand-in for the UTE (yc pedometer) SDK's sleep-synced listener. */
package com.yc.pedometer.sdk;

public interface SleepChangeListener {
    void onSleepChange();
}
