/* Stand-in for the CQKCT "fundo" SDK's request callback: one of the three is called per request. */
package com.cqkct.fundo;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.conn.BluetoothConnection;
import com.valbelia.bluetooth.conn.ConnectionCallback;
import com.valbelia.bluetooth.pkt.Packet;

import java.util.List;

public abstract class RequestCallback<T> {
    public abstract void onSuccess(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests, T value);

    public abstract void onUnsupported(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests);

    public abstract void onFailure(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, Throwable th);
}
