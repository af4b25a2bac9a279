/* Stand-in for the MediaTek wearable SDK's listener. Connect states: 0 disconnected, 2 connecting, 3 connected. */
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public interface WearableListener {
    void onConnectChange(int oldState, int newState);

    void onDeviceChange(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    void onModeSwitch(int newMode);
}
