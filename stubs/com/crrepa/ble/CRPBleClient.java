/* Stand-in for the CRP ("crrepa") BLE SDK's client: hands out the simulated watch as a CRP device. */
package com.crrepa.ble;

import android.content.Context;

import com.crrepa.ble.conn.CRPBleDevice;

import watch.sim.SimulatedWatch;

public class CRPBleClient {
    private CRPBleClient() {
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient();
    }

    /** The device at that address, or null when nothing answers there. */
    public CRPBleDevice getBleDevice(String address) {
        return SimulatedWatch.get().is(address) ? new CRPBleDevice(address) : null;
    }
}
