/*
 * Stand-in for the KCT ("valbelia") BLE SDK's scan helpers. The device type comes from the
 * advertised name: the simulated watch advertises its own name, and KCT watches are type 1.
 */
package com.valbelia.bluetooth.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import java.io.PrintWriter;
import java.io.StringWriter;

import watch.sim.SimulatedWatch;

public final class Utils {
    private Utils() {
    }

    public static int pickDeviceTypeFrom(ScanResult result) {
        return pickDeviceTypeFrom(result.getDevice(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
    }

    /** 1 (a KCT watch) for the simulated watch, 0 (unknown) for anything else. */
    public static int pickDeviceTypeFrom(BluetoothDevice device, byte[] scanRecord) {
        return SimulatedWatch.get().is(device.getAddress()) ? 1 : 0;
    }

    public static boolean shouldPairBeforeConnectGatt(ScanResult result) {
        return shouldPairBeforeConnectGatt(result.getDevice(), null);
    }

    /** The simulated watch needs no bonding before GATT. */
    public static boolean shouldPairBeforeConnectGatt(BluetoothDevice device, byte[] scanRecord) {
        return false;
    }

    public static String throwableToString(Throwable th) {
        StringWriter s = new StringWriter();
        th.printStackTrace(new PrintWriter(s));
        return s.toString();
    }
}
