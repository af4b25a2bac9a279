/* Stand-in for the UTE (yc pedometer) SDK's the service-ready callback (status 39: service ready). */
package com.yc.pedometer.sdk;

public interface ServiceStatusCallback {
    void OnServiceStatuslt(int status);
}
