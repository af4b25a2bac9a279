package com.dradanor.orunningplus.function.connect

import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.utils.AppLogger
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import com.valbelia.bluetooth.bean.BluetoothLeDevice
import com.valbelia.bluetooth.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Finds watches for the connect screen: a BLE scan (RxAndroidBle) that reports each watch the app
 * knows once, with its type from the advertisement; disconnect() ends the scan.
 */
class BleHelper private constructor() {

    /** A client for each scan, over the Bluetooth of the application that runs now. */
    private val client: RxBleClient get() = RxBleClient.create(OSportApplciation.getContext())
    private var scan: Disposable? = null
    private val seen = HashSet<String>()

    fun scan(found: (BluetoothDeviceInfo) -> Unit) {
        disconnect()
        seen.clear()
        scan = client.scanBleDevices(ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> info(result)?.let(found) }, { AppLogger.log("BleHelper scan: $it") })
    }

    private fun info(result: ScanResult): BluetoothDeviceInfo? {
        val device = result.bleDevice.bluetoothDevice
        val record = result.scanRecord.bytes
        val type = when (Utils.pickDeviceTypeFrom(device, record)) {
            KCT_WATCH -> "DEVICE_OPLAYER"
            else -> return null
        }
        if (!seen.add(device.address)) return null
        return BluetoothDeviceInfo(
            result, type, Utils.shouldPairBeforeConnectGatt(device, record),
            result.scanRecord.deviceName ?: "Smart Watch", BluetoothLeDevice(device, result.rssi, record), device
        )
    }

    fun disconnect() {
        scan?.dispose()
        scan = null
    }

    companion object {
        private const val KCT_WATCH = 1
        private val instance = BleHelper()

        @JvmStatic
        fun getInstance(): BleHelper = instance
    }
}
