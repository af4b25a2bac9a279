/* Stand-in for the CRP ("crrepa") BLE SDK's device handle: connecting gives a CRPBleConnection to the simulated watch. */
package com.crrepa.ble.conn;

import watch.sim.SimulatedWatch;

public class CRPBleDevice {
    private final String address;

    public CRPBleDevice(String address) {
        this.address = address;
    }

    public CRPBleConnection connect() {
        SimulatedWatch.get().connect(address);
        return new CRPBleConnection(address);
    }

    public void disconnect() {
        SimulatedWatch.get().disconnect();
    }
}
