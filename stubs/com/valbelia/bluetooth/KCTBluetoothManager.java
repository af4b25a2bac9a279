/*
 * Stand-in for the KCT ("valbelia") BLE SDK's manager: scanning, connecting, sending packed
 * commands and firmware update, all against the one simulated watch (watch.sim.SimulatedWatch).
 * Replies and state changes reach the registered IConnectListener on the main looper.
 * Connect states: 0 disconnected, 2 connecting, 3 connected, 4 connection failed.
 */
package com.valbelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.bluetooth.callback.IDFUProgressCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import watch.sim.KctWatch;
import watch.sim.SimulatedWatch;

public class KCTBluetoothManager implements SimulatedWatch.Listener {
    private static KCTBluetoothManager instance;
    private final List<IConnectListener> listeners = new CopyOnWriteArrayList<>();
    private IDFUProgressCallback dfuCallback;
    final BtHelper helper = new BtHelper();

    public static synchronized KCTBluetoothManager getInstance() {
        if (instance == null) instance = new KCTBluetoothManager();
        return instance;
    }

    public void init(Context context) {
        SimulatedWatch.get().addListener(this);
    }

    public void registerListener(IConnectListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        SimulatedWatch.get().addListener(this);
    }

    public void unregisterListener(IConnectListener listener) {
        listeners.remove(listener);
    }

    /** A scan finds the simulated watch (reported on the main looper); stopping does nothing more. */
    public void scanDevice(boolean start) {
        if (!start) return;
        SimulatedWatch w = SimulatedWatch.get();
        BluetoothLeDevice found = new BluetoothLeDevice(w.device(), w.rssi(), w.scanRecord());
        SimulatedWatch.post(() -> { for (IConnectListener l : listeners) l.onScanDevice(found); });
    }

    public void connect(BluetoothDevice device) {
        connect(device, 1, false, false, false);
    }

    public void connect(BluetoothDevice device, int deviceType, boolean pair, boolean reconnect, boolean auto) {
        SimulatedWatch.post(() -> { for (IConnectListener l : listeners) l.onConnectDevice(device); });
        if (!SimulatedWatch.get().connect(device.getAddress())) {
            SimulatedWatch.post(() -> { for (IConnectListener l : listeners) l.onConnectState(0, 4); });
        }
    }

    @Override
    public void onStateChanged(SimulatedWatch watch, SimulatedWatch.State state) {
        for (IConnectListener l : listeners) l.onConnectState(0, code(state));
    }

    private static int code(SimulatedWatch.State s) {
        switch (s) {
            case CONNECTED: return 3;
            case CONNECTING: return 2;
            default: return 0;
        }
    }

    public int getConnectState() {
        return code(SimulatedWatch.get().state());
    }

    public void disConnect_a2d() {
        SimulatedWatch.get().disconnect();
    }

    public void hidDisConnect(BluetoothDevice device) {
        if (SimulatedWatch.get().is(device.getAddress())) SimulatedWatch.get().disconnect();
    }

    public void close() {
        SimulatedWatch.get().disconnect();
    }

    /** Forgets the pairing with the watch. */
    public void cleanBondAuthInfo() {
        SimulatedWatch.get().unbind();
    }

    public void sendCommand_a2d(byte[] command) {
        sendCommand_a2d(command, true);
    }

    /** Hands a packed command to the watch; its replies come back through onCommand_d2a. */
    public void sendCommand_a2d(byte[] command, boolean queued) {
        for (byte[] reply : KctWatch.execute(command)) {
            SimulatedWatch.post(() -> { for (IConnectListener l : listeners) l.onCommand_d2a(reply); });
        }
    }

    public void registerDFUProgressListener(IDFUProgressCallback callback) {
        dfuCallback = callback;
    }

    public void unregisterDFUProgressListener() {
        dfuCallback = null;
    }

    /**
     * Writes the dial file at path to the connected watch, which then shows it; progress and the
     * end (or the error: no link, no file) reach the callback on the main looper.
     */
    public void sendDialFile(String path, IDFUProgressCallback callback) {
        SimulatedWatch w = SimulatedWatch.get();
        SimulatedWatch.post(() -> {
            String address = w.mac();
            File f = path == null ? null : new File(path);
            if (!w.isConnected() || f == null || !f.isFile()) {
                callback.onError(address, 4096, 1, "no device or dial file");
                return;
            }
            callback.onDfuProcessStarted(address);
            long size = f.length();
            callback.onProgressChanged(address, 50, size, size, 1, 1);
            w.installDial(f);
            callback.onProgressChanged(address, 100, size, size, 1, 1);
            callback.onDfuCompleted(address);
        });
    }

    /**
     * Writes the image at path to the watch at address, reporting each step on the main looper;
     * the watch then restarts with it (the link drops).
     */
    public void upgrade_DFU(String path, String address) {
        SimulatedWatch w = SimulatedWatch.get();
        SimulatedWatch.post(() -> {
            IDFUProgressCallback c = dfuCallback;
            if (c == null) return;
            c.onDeviceConnecting(address);
            if (!w.is(address) || path == null || !new File(path).isFile()) {
                c.onError(address, 4096, 1, "no device or image");
                return;
            }
            c.onDeviceConnected(address);
            c.onDfuProcessStarting(address);
            c.onDfuProcessStarted(address);
            long size = new File(path).length();
            c.onProgressChanged(address, 100, size, size, 1, 1);
            c.onFirmwareValidating(address);
            w.installFirmware(path);
            c.onDeviceDisconnecting(address);
            w.disconnect();
            c.onDeviceDisconnected(address);
            c.onDfuCompleted(address);
        });
    }
}
