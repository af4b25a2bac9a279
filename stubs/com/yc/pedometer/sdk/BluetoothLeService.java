/* Stand-in for the UTE (yc pedometer) SDK's BLE link object: holds the app's ICallback and reports results to it on the main looper. */
package com.yc.pedometer.sdk;

import watch.sim.SimulatedWatch;

public class BluetoothLeService {
    static final BluetoothLeService INSTANCE = new BluetoothLeService();
    private ICallback callback;

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    void result(boolean ok, int status) {
        SimulatedWatch.post(() -> { if (callback != null) callback.OnResult(ok, status); });
    }
}
