/* Stand-in for the CRP ("crrepa") BLE SDK's DFU-mode upgrade controller: resume() writes the newest image to the watch. */
package com.crrepa.ble.ota.hs;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.listener.CRPBleFirmwareUpgradeListener;

import watch.sim.SimulatedWatch;

public class HsDfuController {
    private static HsDfuController instance;
    private String address;
    private CRPBleFirmwareUpgradeListener listener;

    public static synchronized HsDfuController getInstance() {
        if (instance == null) instance = new HsDfuController();
        return instance;
    }

    public void setAddress(String address) { this.address = address; }

    public void setUpgradeListener(CRPBleFirmwareUpgradeListener listener) { this.listener = listener; }

    public void resume() {
        CRPBleFirmwareUpgradeListener l = listener;
        String a = address;
        if (l != null) SimulatedWatch.post(() -> CRPBleConnection.upgrade(a, l));
    }

    public void abort() {
        CRPBleFirmwareUpgradeListener l = listener;
        listener = null;
        if (l != null) SimulatedWatch.post(l::onUpgradeAborted);
    }
}
