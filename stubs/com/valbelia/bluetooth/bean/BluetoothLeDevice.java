/* Stand-in for the KCT ("valbelia") BLE SDK's scanned-device bean: a device found by a scan. */
package com.valbelia.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BluetoothLeDevice(BluetoothDevice device, int rssi) {
        this(device, rssi, new byte[0]);
    }

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() { return device; }
    public int getRssi() { return rssi; }
    public byte[] getScanRecord() { return scanRecord; }
    public String getName() { return device.getName(); }
    public String getAddress() { return device.getAddress(); }

    @Override
    public String toString() {
        return "BluetoothLeDevice(" + getAddress() + ", rssi=" + rssi + ")";
    }
}
