/* Stand-in for the UTE (yc pedometer) SDK's scan/connect entry point over the simulated watch. */
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import watch.sim.SimulatedWatch;

public class BLEServiceOperate implements SimulatedWatch.Listener {
    private static BLEServiceOperate instance;
    private final Context context;
    private DeviceScanInterfacer scanListener;
    private boolean scanning;

    private BLEServiceOperate(Context context) {
        this.context = context.getApplicationContext();
        SimulatedWatch.get().addListener(this);
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) instance = new BLEServiceOperate(context);
        return instance;
    }

    public boolean isSupportBle4_0() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnabled() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    /** The SDK's service is ready at once (status 39). */
    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        SimulatedWatch.post(() -> callback.OnServiceStatuslt(39));
    }

    public BluetoothLeService getBleService() {
        return BluetoothLeService.INSTANCE;
    }

    public void unBindService() {
        SimulatedWatch.get().removeListener(this);
        instance = null;
    }

    public void setDeviceScanListener(DeviceScanInterfacer listener) {
        scanListener = listener;
    }

    public void startLeScan() {
        scanning = true;
        SimulatedWatch w = SimulatedWatch.get();
        SimulatedWatch.post(() -> { if (scanning && scanListener != null) scanListener.LeScanCallback(w.device(), w.rssi()); });
    }

    public void stopLeScan() {
        scanning = false;
    }

    public void connect(String address) {
        if (!SimulatedWatch.get().connect(address)) BluetoothLeService.INSTANCE.result(false, 19);
    }

    public void disConnect() {
        SimulatedWatch.get().disconnect();
    }

    @Override
    public void onStateChanged(SimulatedWatch watch, SimulatedWatch.State state) {
        if (state == SimulatedWatch.State.CONNECTED) BluetoothLeService.INSTANCE.result(true, 20);
    }
}
