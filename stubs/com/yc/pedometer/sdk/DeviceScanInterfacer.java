/* Stand-in for the UTE (yc pedometer) SDK's scan callback. */
package com.yc.pedometer.sdk;

public interface DeviceScanInterfacer {
    void LeScanCallback(android.bluetooth.BluetoothDevice device, int rssi);
}
