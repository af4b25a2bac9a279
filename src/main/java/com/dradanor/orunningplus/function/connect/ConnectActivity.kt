package com.dradanor.orunningplus.function.connect

import android.Manifest
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * Finds the watches around (BleHelper's scan) and lists them; a tap binds that watch and links
 * to it, and the screen closes (the welcome wizard then moves on, the settings show the watch).
 * "Try again" scans anew.
 */
class ConnectActivity : BaseActivity() {

    private val devices = mutableListOf<Any>()
    private lateinit var adapter: DeviceAdapter

    override fun getLayoutId(): Int = R.layout.activity_connect

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.connect_title), true)
        adapter = DeviceAdapter(R.layout.item_connect_device, devices)
        adapter.setOnItemClickListener { _, _, position -> bind(devices[position] as BluetoothDeviceInfo) }
        val list = findViewById<RecyclerView>(R.id.rv_device)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.tv_search).setOnClickListener(this)
    }

    override fun initData() {
        checkPermission(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        )
        checkBTState()
        scan()
    }

    private fun scan() {
        devices.clear()
        adapter.notifyDataSetChanged()
        BleHelper.getInstance().scan { info ->
            devices.add(info)
            adapter.notifyDataSetChanged()
        }
    }

    private fun bind(info: BluetoothDeviceInfo) {
        BleHelper.getInstance().disconnect()
        val device = info.scanResult.bleDevice
        DeviceManager.getInstance().bind(this, device.macAddress, device.name ?: info.deviceName, info.deviceType!!)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_search) scan()
    }

    override fun onDestroy() {
        BleHelper.getInstance().disconnect()
        super.onDestroy()
    }
}
