package com.dradanor.orunningplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import watch.sim.SimulatedWatch;

/**
 * The host's part for the simulated watch (stubs/watch/sim): Bluetooth on, the BLE permissions a
 * user would grant, and the watch's advertisement in Robolectric's LE scanner, so every scan the
 * program starts (RxAndroidBle or the framework) finds it. Records come from -Dwatch.records.
 */
public final class WatchHost {
    private WatchHost() {
    }

    public static SimulatedWatch advertise() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SimulatedWatch watch = SimulatedWatch.get();
        shadowOf(watch.device()).setName(watch.name());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(watch.advertisement());
        return watch;
    }
}
