/*
 * Stand-in for the KCT ("valbelia") BLE SDK's GATT service used for the block-by-block ("BK")
 * firmware transfer. It links to the simulated watch and reports through the same broadcasts the
 * SDK sends (com.example.bluetooth.le.ACTION_*): connected, services discovered (one OTA service
 * with the identify and block characteristics), and after the identify packet and each block, a
 * notification on the block characteristic naming the next block index (16-bit little-endian).
 * Each block starts with its own index in that form.
 */
package com.valbelia.command;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import watch.sim.SimulatedWatch;

public class BluetoothLeKctLXService extends Service {
    public static final UUID UUID_OTA_SERVICE = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID UUID_IDENTFY = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID UUID_BLOCK = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
    private static final String PREFIX = "com.example.bluetooth.le.";

    private final IBinder binder = new LocalBinder();
    private String address;
    private int blocks;

    public class LocalBinder extends Binder {
        public BluetoothLeKctLXService getService() {
            return BluetoothLeKctLXService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        return true;
    }

    private void broadcast(Intent intent) {
        SimulatedWatch.post(() -> sendBroadcast(intent));
    }

    public void connect(String address) {
        this.address = address;
        SimulatedWatch w = SimulatedWatch.get();
        if (w.connect(address)) broadcast(new Intent(PREFIX + "ACTION_GATT_CONNECTED"));
        else broadcast(new Intent(PREFIX + "ACTION_GATT_DISCONNECTED"));
    }

    public void disconnect() {
        if (SimulatedWatch.get().is(address)) SimulatedWatch.get().disconnect();
        broadcast(new Intent(PREFIX + "ACTION_GATT_DISCONNECTED"));
    }

    public void clearQueue() {
        blocks = 0;
    }

    public void testDiscoverService() {
        broadcast(new Intent(SimulatedWatch.get().is(address) ? PREFIX + "ACTION_GATT_SERVICES_DISCOVERED"
                : PREFIX + "ACTION_GATT_SERVICES_DISCOVERED_FAIL"));
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (!SimulatedWatch.get().is(address)) return Collections.emptyList();
        BluetoothGattService ota = new BluetoothGattService(UUID_OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int props = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        ota.addCharacteristic(new BluetoothGattCharacteristic(UUID_IDENTFY, props, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ota.addCharacteristic(new BluetoothGattCharacteristic(UUID_BLOCK, props, BluetoothGattCharacteristic.PERMISSION_WRITE));
        List<BluetoothGattService> l = new ArrayList<>();
        l.add(ota);
        return l;
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
    }

    private void requestBlock(int index) {
        broadcast(new Intent(PREFIX + "ACTION_DATA_AVAILABLE")
                .putExtra(PREFIX + "EXTRA_UUID", UUID_BLOCK.toString())
                .putExtra(PREFIX + "EXTRA_DATA_BYTE", new byte[]{(byte) index, (byte) (index >> 8)}));
    }

    /** The identify packet starts a transfer: the watch asks for block 0. */
    public void writeOTAIdentfy(byte[] data) {
        blocks = 0;
        requestBlock(0);
    }

    /** The watch takes the block and asks for the one after it. */
    public void writeOTABlock(byte[] block) {
        blocks++;
        int index = (block[0] & 0xff) | ((block[1] & 0xff) << 8);
        SimulatedWatch.get().putSetting("otaBlocks", blocks);
        requestBlock(index + 1);
    }
}
