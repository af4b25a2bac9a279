/*
 * Stand-in for the MediaTek wearable SDK's manager over the simulated watch: scanning finds it,
 * connect() links to the remote device set before, and listeners hear of every change on the main
 * looper. Working modes: 0 classic (SPP), 1 GATT; switchMode() toggles.
 */
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import watch.sim.SimulatedWatch;

public class WearableManager implements SimulatedWatch.Listener {
    private static WearableManager instance;
    private final List<WearableListener> listeners = new CopyOnWriteArrayList<>();
    private BluetoothDevice remote;
    private int mode;
    private int lastState;

    public static synchronized WearableManager getInstance() {
        if (instance == null) instance = new WearableManager();
        return instance;
    }

    /** Starts the SDK; the mode comes from the app's wearable config (GATT when gatt is true). */
    public void init(boolean gatt, Context context, String name, int configRes) {
        mode = gatt ? 1 : 0;
        SimulatedWatch.get().addListener(this);
    }

    public void registerWearableListener(WearableListener l) {
        if (!listeners.contains(l)) listeners.add(l);
        SimulatedWatch.get().addListener(this);
    }

    public void unregisterWearableListener(WearableListener l) {
        listeners.remove(l);
    }

    public int getWorkingMode() {
        return mode;
    }

    public void switchMode() {
        mode = 1 - mode;
        int m = mode;
        SimulatedWatch.post(() -> { for (WearableListener l : listeners) l.onModeSwitch(m); });
    }

    public void scanDevice(boolean start) {
        if (!start) return;
        BluetoothDevice d = SimulatedWatch.get().device();
        SimulatedWatch.post(() -> { for (WearableListener l : listeners) l.onDeviceScan(d); });
    }

    public void setRemoteDevice(BluetoothDevice device) {
        remote = device;
        SimulatedWatch.post(() -> { for (WearableListener l : listeners) l.onDeviceChange(device); });
    }

    public BluetoothDevice getRemoteDevice() {
        return remote;
    }

    public void connect() {
        if (remote != null) SimulatedWatch.get().connect(remote.getAddress());
    }

    /** True while linked to the remote device. */
    public boolean isAvailable() {
        SimulatedWatch w = SimulatedWatch.get();
        return remote != null && w.is(remote.getAddress()) && w.isConnected();
    }

    @Override
    public void onStateChanged(SimulatedWatch watch, SimulatedWatch.State state) {
        int s = state == SimulatedWatch.State.CONNECTED ? 3 : state == SimulatedWatch.State.CONNECTING ? 2 : 0;
        int old = lastState;
        lastState = s;
        for (WearableListener l : listeners) l.onConnectChange(old, s);
    }
}
