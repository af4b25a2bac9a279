/*
 * Binds one Bluetooth device per list row. Each item is read as a BluetoothDeviceInfo, and a name
 * and address are picked from the classic device, the RxAndroidBle scan result or a
 * BluetoothLeDevice, with the stored deviceName as a last fallback. The row then shows or hides
 * the tv_bind label based on the scan result. On every bind it also reloads the theme colours from
 * preferences and applies them to the row background and its three text views.
 */
package com.dradanor.orunningplus.function.connect

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbelia.bluetooth.bean.BluetoothLeDevice
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.polidea.rxandroidble2.RxBleDevice
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

/**
 *
 * @package com.dradanor.orunningplus.function.connect
 **/
class DeviceAdapter constructor(layoutResId: Int, data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * Overwritten on each bind from the saved theme, so it holds the colours of the most recently
     * bound row.
     */
    var themeColor: DataColorBean? = null


    /**
     * An item that is not a BluetoothDeviceInfo makes the cast throw; a null item sets no name,
     * address or label visibility.
     */
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        val info = item as BluetoothDeviceInfo?
        var deviceName: String? = ""
        var deviceAddress: String? = ""

        // Unknown-type devices take name and address from the classic BluetoothDevice only.
        if (info?.deviceType == "DEVICE_UNKNOWN") {
            val bluetoothDevice: BluetoothDevice? = info?.bluetoothDevice
            if (bluetoothDevice != null) {
                deviceName = bluetoothDevice.name
                deviceAddress = bluetoothDevice.address
            }
        } else {
            val bleDevice: RxBleDevice? = info?.scanResult?.bleDevice
            if (bleDevice != null) {
                deviceName = bleDevice.name
                deviceAddress = bleDevice.macAddress
            }

            // The BluetoothLeDevice only fills a name or address that the scan result left null or
            // empty.
            val bluetoothLeDevice: BluetoothLeDevice? = info?.bluetoothLeDevice
            if (bluetoothLeDevice != null) {
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = bluetoothLeDevice.name
                }

                if (TextUtils.isEmpty(deviceAddress)) {
                    deviceAddress = bluetoothLeDevice.address
                }
            }
        }

        if (TextUtils.isEmpty(deviceName)) {
            deviceName = info?.deviceName
        }

        val tv: TextView? = holder?.getView<ThemeTextView>(R.id.tv_bind)


        info?.let {
            when {
                // Visible only when a scan result exists with no bleDevice and rssi 0; with a null
                // scanResult the rssi comparison is null against 0, which is false, so the label
                // is hidden.
                it.scanResult?.bleDevice == null && it.scanResult?.rssi == 0 -> tv?.visibility = View.VISIBLE
                else -> tv?.visibility = View.GONE
            }

        }

        deviceName?.let {
            when {
                // For DEVICE_FITCLOUD a leading "H" is stripped, e.g. "HW12" shows as "W12".
                it.startsWith("H") && (info!!.deviceType == "DEVICE_FITCLOUD") -> holder?.setText(R.id.tv_device_name, it.substring(1))
                else -> holder?.setText(R.id.tv_device_name, deviceName)
            }
        }

        deviceAddress?.let {
            holder?.setText(R.id.tv_device_address, deviceAddress)
        }


        // Theme index read from preferences on every bind, with 2 when none is saved.
        val theme = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(theme)
        themeColor?.let {
            var white: Int

            when {
                // When navBackColor is null no colours are set, so the row keeps the colours its
                // view already had.
                it.navBackColor != null -> {
                    white = ContextCompat.getColor(mContext, R.color.white)
                    // An empty or missing colour picks white; a
                    // non-empty value that is not a valid colour string makes Color.parseColor
                    // throw.
                    holder?.setBackgroundColor(R.id.ll_bgk, if (TextUtils.isEmpty(themeColor?.navBackColor)) white else Color.parseColor(themeColor?.navBackColor))
                    // Name, bind label and address all follow the same navTextColor rule: an empty
                    // or missing value gives white.
                    holder?.setTextColor(R.id.tv_device_name, if (TextUtils.isEmpty(themeColor?.navTextColor)) white else Color.parseColor(themeColor?.navTextColor))
                    holder?.setTextColor(R.id.tv_bind, if (TextUtils.isEmpty(themeColor?.navTextColor)) white else Color.parseColor(themeColor?.navTextColor))
                    holder?.setTextColor(R.id.tv_device_address, if (TextUtils.isEmpty(themeColor?.navTextColor)) white else Color.parseColor(themeColor?.navTextColor))
                }
                else -> {}
            }
        }


    }


}
