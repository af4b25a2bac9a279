/*
 * Sends MediaTek EXCD commands to a connected watch. sendCommand decodes a command packet to a
 * string, splits it into a command header and a payload, and hands both to EXCDController.
 * updataSynchroData chains six requests through sendCommand and then records the last-sync time.
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import android.util.Log;

import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.mtk.app.thirdparty.EXCDController;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.DateTools;

import java.util.Arrays;

public class MTKBluetoothManager {
    private static final String TAG = "MTKBluetoothManager";
    private static MTKBluetoothManager instance;

    private MTKBluetoothManager() {
    }


    /**
     * Lazy singleton created under double-checked locking on the class object.
     */
    public static MTKBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (MTKBluetoothManager.class) {
                if (instance == null) {
                    instance = new MTKBluetoothManager();
                }
            }
        }
        return instance;
    }

    public void sendCommand(byte[] buf) {
        // When WearableManager is not available, the packet is dropped and only an error is
        // logged.
        if (WearableManager.getInstance().isAvailable()) {

            String command = new String();
            String value = new String();
            try {
                // Decoded with the platform default charset. Each char up to and including the
                // fifth space goes to command, and the rest goes to value: "a b c d e xyz" gives
                // command "a b c d e " and value "xyz". With fewer than five spaces, value stays
                // empty.
                String excdCmd = new String(buf);
                Log.i(TAG, "GET EXCD CMD FROM THRIDPARTY:" + Arrays.toString(buf));
                int index = 0;
                int length = excdCmd.length();
                for (int i = 0; i < length; i++) {
                    char c = excdCmd.charAt(i);
                    if (index == 5) {
                        value += c;
                    } else {
                        command += c;
                        if (c == ' ')
                            index++;
                    }
                }
                EXCDController.getInstance().send(command, value.getBytes(), true, false, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "sendCommand: Bluetooth connection error");
        }
    }


    /**
     * Requests current and burst run data, current and burst sleep data, heart rate, and the sport
     * index, then records the sync time when a watch is connected.
     */
    public void updataSynchroData() {
        // Each request is sent separately and checks the connection itself, so any request that
        // finds the watch disconnected is dropped with its own error log.
        byte[] bitCodeRun = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack();
        getInstance().sendCommand(bitCodeRun);
        byte[] bitCodeRunHistory = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstRun_pack();
        getInstance().sendCommand(bitCodeRunHistory);
        byte[] bitCodeSleep = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack();
        getInstance().sendCommand(bitCodeSleep);
        byte[] bitCodeSleepHistory = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstSleep_pack();
        getInstance().sendCommand(bitCodeSleepHistory);

        byte[] bitCodeHeart = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack();
        getInstance().sendCommand(bitCodeHeart);
        byte[] bitCodeSportIndex = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportIndex_pack();
        getInstance().sendCommand(bitCodeSportIndex);

        // The sync time is saved only if the connection is still available after all six sends.
        if (WearableManager.getInstance().isAvailable()) {
            updataSynchroDate();
        }
    }

    private void updataSynchroDate() {
        // Stored at minute precision in the yyyy-MM-dd HH:mm pattern.
        String nowDate = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        PreferencesHelper.getInstance().setDeviceLastSynved(nowDate);
    }

}
