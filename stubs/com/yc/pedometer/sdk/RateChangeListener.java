/* Stand-in for the UTE (yc pedometer) SDK's heart-rate listener. */
package com.yc.pedometer.sdk;

public interface RateChangeListener {
    void onRateChange(int rate, int status);
}
