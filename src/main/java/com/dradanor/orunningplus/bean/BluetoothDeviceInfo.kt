/*
 * Wraps a BLE scan result with a device type, pairing flag and display name, and can optionally
 * hold matching library device objects.
 */
package com.dradanor.orunningplus.bean

import android.bluetooth.BluetoothDevice
import com.valbelia.bluetooth.bean.BluetoothLeDevice
import com.polidea.rxandroidble2.scan.ScanResult

class BluetoothDeviceInfo(
    var scanResult: ScanResult,
    var deviceType: String? = null,
    var isPair: Boolean = false,
    var deviceName: String = "Smart Watch",

    var bluetoothLeDevice: BluetoothLeDevice? = null,
    var bluetoothDevice: BluetoothDevice? = null
) {

    /**
     * Prints the scan result only while no BluetoothLeDevice is attached; deviceName and
     * bluetoothDevice never appear.
     */
    override fun toString(): String {
        if (bluetoothLeDevice == null) {
            return "BluetoothDeviceInfo(scanResult=$scanResult, deviceType=$deviceType" + "  isPair  " + isPair + ")"
        }
        return "BluetoothDeviceInfo(bluetoothLeDevice=$bluetoothLeDevice, deviceType=$deviceType" + " isPair  " + isPair + ")"
    }
}
