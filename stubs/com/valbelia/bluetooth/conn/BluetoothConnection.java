/* Stand-in for the KCT ("valbelia") BLE SDK's link to one device: here, to the simulated watch. */
package com.valbelia.bluetooth.conn;

import watch.sim.SimulatedWatch;

public class BluetoothConnection {
    private final String address;

    public BluetoothConnection(String address) {
        this.address = address;
    }

    public String getAddress() { return address; }

    public boolean isConnected() {
        SimulatedWatch w = SimulatedWatch.get();
        return w.is(address) && w.isConnected();
    }
}
