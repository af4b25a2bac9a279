/* Stand-in for the KCT ("valbelia") BLE SDK's connection listener. States: 0 disconnected, 2 connecting, 3 connected, 4 failed. */
package com.valbelia.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;

public interface IConnectListener {
    void onConnectState(int index, int state);

    void onConnectDevice(BluetoothDevice device);

    void onScanDevice(BluetoothLeDevice device);

    void onCommand_d2a(byte[] bytes);
}
