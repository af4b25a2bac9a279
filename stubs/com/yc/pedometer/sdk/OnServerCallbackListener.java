/* Stand-in for the UTE (yc pedometer) SDK's server callback. */
package com.yc.pedometer.sdk;

public interface OnServerCallbackListener {
    void OnServerCallback(int status);
}
