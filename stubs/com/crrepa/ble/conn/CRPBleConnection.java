/*
 * Stand-in for the CRP ("crrepa") BLE SDK's connection: alarm query, firmware check and upgrade
 * against the simulated watch (new firmware from watch.sim.FirmwareSource). Callbacks run on the
 * main looper.
 */
package com.crrepa.ble.conn;

import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFirmwareVersionInfo;
import com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.crrepa.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.crrepa.ble.conn.listener.CRPBleFirmwareUpgradeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import watch.sim.FirmwareSource;
import watch.sim.SimulatedWatch;

public class CRPBleConnection {
    private final String address;
    private CRPBleFirmwareUpgradeListener upgrade;

    CRPBleConnection(String address) {
        this.address = address;
    }

    public void queryAllAlarmClock(CRPDeviceAlarmClockCallback callback) {
        List<CRPAlarmClockInfo> list = new ArrayList<>();
        for (Map<String, Object> a : SimulatedWatch.get().alarms()) list.add(CRPAlarmClockInfo.from(a));
        SimulatedWatch.post(() -> callback.onAlarmClock(list));
    }

    public void checkFirmwareVersion(CRPDeviceNewFirmwareVersionCallback callback, String version, int type) {
        SimulatedWatch.post(() -> {
            File f;
            try {
                f = FirmwareSource.latest();
            } catch (IOException e) {
                f = null;
            }
            if (f != null && FirmwareSource.compare(FirmwareSource.version(f), version) > 0) {
                callback.onNewFirmwareVersion(new CRPFirmwareVersionInfo(FirmwareSource.version(f), type));
            } else {
                callback.onLatestVersion();
            }
        });
    }

    public void startFirmwareUpgrade(CRPBleFirmwareUpgradeListener listener) {
        upgrade = listener;
        SimulatedWatch.post(() -> upgrade(address, listener));
    }

    /** Downloads the newest image and writes it to the watch at address, reporting each step. */
    public static void upgrade(String address, CRPBleFirmwareUpgradeListener listener) {
        listener.onFirmwareDownloadStarting();
        File f;
        try {
            f = FirmwareSource.latest();
        } catch (IOException e) {
            listener.onError(1, e.getMessage());
            return;
        }
        if (f == null || !SimulatedWatch.get().is(address)) {
            listener.onError(2, f == null ? "no firmware image" : "no device at " + address);
            return;
        }
        listener.onFirmwareDownloadComplete();
        listener.onUpgradeProgressStarting();
        SimulatedWatch.get().installFirmware(f.getPath());
        listener.onUpgradeProgressChanged(100, f.length());
        listener.onUpgradeCompleted();
    }

    public void abortFirmwareUpgrade() {
        CRPBleFirmwareUpgradeListener l = upgrade;
        upgrade = null;
        if (l != null) SimulatedWatch.post(l::onUpgradeAborted);
    }
}
