/*
 * Gathers a device's custom clock dial compatibility info through a chain of asynchronous requests
 * over one Bluetooth connection. It asks for firmware info first, then dial status, then either
 * dial or background compatibility details, depending on what the status reports. Each request is
 * sent only from the previous one's success callback, so the steps run strictly in order. Every
 * path ends in deliverCompatInfo, which writes the result into a one-slot array on the shared
 * BtHelper under its lock and then runs onDone. Failures clear the stored value to null, while
 * unsupported or empty replies store a fallback carrying as much as was learned so far.
 */
package com.valbelia.bluetooth;

import com.cqkct.fundo.Commands;
import com.cqkct.fundo.RequestCallback;
import com.cqkct.fundo.bean.FirmwareInfo;
import com.cqkct.fundo.bean.dial.BackgroundCompatInfo;
import com.cqkct.fundo.bean.dial.DialCompatInfo;
import com.cqkct.fundo.bean.dial.DialStatus;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.bean.CustomClockDialCompatInfo;
import com.valbelia.bluetooth.conn.BluetoothConnection;
import com.valbelia.bluetooth.conn.ConnectionCallback;
import com.valbelia.bluetooth.pkt.Packet;
import com.valbelia.bluetooth.utils.Log;
import com.valbelia.bluetooth.utils.Utils;

import java.util.List;

class CompatInfoCallback extends RequestCallback<FirmwareInfo> {

    /**
     * The owner whose customClockDialCompatInfo field receives the result; it is also the lock
     * that guards that field.
     */
    final BtHelper outer;
    /**
     * Every follow-up request is pinned to this connection through setConnection, so the whole
     * chain talks to the same device.
     */
    final BluetoothConnection connection;
    /**
     * Invoked at the end of each path through the chain, after the result has been stored.
     */
    final Runnable onDone;

    CompatInfoCallback(BtHelper outer, BluetoothConnection conn, Runnable onDone) {
        this.outer = outer;
        this.connection = conn;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests, FirmwareInfo value) {
        Log.v("BtHelper", "customClockDialGetCompatInfo: getFirmwareInfo: "+value);
        // An empty reply still counts as an answer: a default info with no firmware version is
        // stored rather than clearing the value.
        if(value != null) {
            queryDialCompat(value);
        }
        else {
            Log.w("BtHelper", "customClockDialGetCompatInfo: getFirmwareInfo: device invalid response");
            deliverCompatInfo(new CustomClockDialCompatInfo());
        }
    }


    @Override
    public void onUnsupported(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests) {
        Log.w("BtHelper", "customClockDialGetCompatInfo: getFirmwareInfo: onUnsupported");
        deliverCompatInfo(new CustomClockDialCompatInfo());
    }

    @Override
    public void onFailure(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, Throwable th) {
        Log.w("BtHelper", "customClockDialGetCompatInfo: getFirmwareInfo: onFailure: "+Utils.throwableToString(th));
        // Failure differs from unsupported: it clears the stored info to null instead of saving a
        // default.
        deliverCompatInfo(null);

    }

    private void queryDialCompat(FirmwareInfo firmwareInfo) {
        // Second step, sent only after firmware info arrived; firmwareInfo is captured so the
        // later steps can put its version into every result.
        Commands.with(this).customClockDialGetStatus().setConnection(connection).setFlag(false).enqueue(new RequestCallback<DialStatus>() {
            @Override
            public void onSuccess(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests, DialStatus value) {
                Log.v("BtHelper", "customClockDialGetCompatInfo: customClockDialGetStatus: " + value);
                if (value != null) {
                    // Dial support takes priority, so a device that supports both dials and
                    // backgrounds goes to the dial query, which still records backgroundSupported
                    // from this status.
                    if (value.dialSupported) {
                        queryDialStatusDetail(firmwareInfo, value);
                    } else if (value.backgroundSupported) {
                        queryBackgroundCompat(firmwareInfo, value);
                    } else {
                        // Neither feature is supported, so only the firmware version is stored.
                        deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
                    }
                } else {
                    Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetStatus: device invalid response");
                    deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
                }
            }

            @Override
            public void onUnsupported(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetStatus: onUnsupported");
                deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
            }

            @Override
            public void onFailure(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, Throwable th) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetStatus: onFailure: "+Utils.throwableToString(th));
                deliverCompatInfo(null);
            }
        });
    }

    /**
     * Third step when dials are supported; it combines the firmware version, the background flag
     * from the earlier status, and the reported width, height and format.
     */
    final void queryDialStatusDetail(FirmwareInfo firmwareInfo, DialStatus dialStatus) {
        Commands.with(outer).customClockDialGetCompatInfo().setConnection(connection).setFlag(false).enqueue(new RequestCallback<DialCompatInfo>() {
            @Override
            public void onSuccess(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests, DialCompatInfo value) {
                Log.v("BtHelper", "customClockDialGetCompatInfo: customClockDialGetCompatInfo: " + value);
                if (value != null) {
                    // true records the dial support already confirmed by the status, and
                    // backgroundSupported is copied from that status unchanged.
                    deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version, true,
                            dialStatus.backgroundSupported,
                            value.width, value.height, value.format));
                } else {
                    Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetCompatInfo: device invalid response");
                    deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
                }
            }

            @Override
            public void onUnsupported(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetCompatInfo: onUnsupported");
                deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
            }

            @Override
            public void onFailure(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, Throwable th) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetCompatInfo: onFailure: "+Utils.throwableToString(th));
                deliverCompatInfo(null);
            }
        });
    }

    /**
     * Third step when only backgrounds are supported; the result has dial support false,
     * background support true and the reported size, but no format.
     */
    final void queryBackgroundCompat(FirmwareInfo firmwareInfo, DialStatus dialStatus) {
        Commands.with(outer).customClockDialGetBackgroundCompatInfo().setConnection(connection).setFlag(false).enqueue(new RequestCallback<BackgroundCompatInfo>() {
            @Override
            public void onSuccess(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests, BackgroundCompatInfo value) {
                Log.v("BtHelper", "customClockDialGetCompatInfo: customClockDialGetBackgroundCompatInfo: " + value);
                if (value != null) {
                    deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version, false,
                            true,
                            value.width, value.height));
                } else {
                    Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetBackgroundCompatInfo: device invalid response");
                    deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
                }
            }

            @Override
            public void onUnsupported(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, List<Packet> requests) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetBackgroundCompatInfo: onUnsupported");
                deliverCompatInfo(new CustomClockDialCompatInfo(firmwareInfo.version));
            }

            @Override
            public void onFailure(BluetoothLeDevice device, BluetoothConnection connection, ConnectionCallback callback, Throwable th) {
                Log.w("BtHelper", "customClockDialGetCompatInfo: customClockDialGetBackgroundCompatInfo: onFailure: "+Utils.throwableToString(th));
                deliverCompatInfo(null);
            }
        });
    }

    // Stores the result (or clears it on failure) and signals completion
    private void deliverCompatInfo(CustomClockDialCompatInfo compatInfo) {
        // Locking on outer serializes this write with any other code that synchronizes on the same
        // BtHelper.
        synchronized (outer) {
            if(compatInfo==null) {
                // Clearing sets the whole array to null rather than emptying its slot, so readers
                // must check the array itself for null.
                outer.customClockDialCompatInfo = null;
            }
            else {
                if (outer.customClockDialCompatInfo == null) {
                    // The array is created on first use and then reused, so later results
                    // overwrite slot 0 in place.
                    outer.customClockDialCompatInfo = new CustomClockDialCompatInfo[1];
                }
                outer.customClockDialCompatInfo[0] = compatInfo;
            }
        }
        // Runs outside the lock, after the value has been written, so onDone can read the stored
        // info; it is reached on every path, failures included.
        onDone.run();
    }
}
