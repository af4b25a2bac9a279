/* Stand-in for the UTE (yc pedometer) SDK's broadcast actions (battery reply carries "get_ble_battery"). */
package com.yc.pedometer.utils;

public final class GlobalVariable {
    public static final String READ_BATTERY_ACTION = "com.yc.pedometer.READ_BATTERY_ACTION";
    public static final String READ_BLE_VERSION_ACTION = "com.yc.pedometer.READ_BLE_VERSION_ACTION";

    private GlobalVariable() {
    }
}
