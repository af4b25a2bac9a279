/*
 * Stand-in for the CQKCT "fundo" SDK's request builder. Each request is answered by the simulated
 * watch on the main looper: firmware info from its firmware version; the custom-dial requests from
 * the "customDial" block of its "device" section ({"dial": true, "background": true, "width": 240,
 * "height": 240, "format": 1}); a watch without that block does not support them. A request on a
 * connection that is not up fails.
 */
package com.cqkct.fundo;

import android.bluetooth.BluetoothDevice;

import com.cqkct.fundo.bean.FirmwareInfo;
import com.cqkct.fundo.bean.dial.BackgroundCompatInfo;
import com.cqkct.fundo.bean.dial.DialCompatInfo;
import com.cqkct.fundo.bean.dial.DialStatus;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.conn.BluetoothConnection;
import com.valbelia.bluetooth.pkt.Packet;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import watch.sim.SimulatedWatch;

public final class Commands {
    private Commands() {
    }

    public static Commands with(Object owner) {
        return new Commands();
    }

    public Request<FirmwareInfo> getFirmwareInfo() {
        return new Request<>("getFirmwareInfo", w -> new FirmwareInfo(w.firmware()));
    }

    public Request<DialStatus> customClockDialGetStatus() {
        return new Request<>("customClockDialGetStatus", w -> {
            JSONObject d = w.feature("customDial");
            return d == null ? null : new DialStatus(d.optBoolean("dial"), d.optBoolean("background"));
        });
    }

    public Request<DialCompatInfo> customClockDialGetCompatInfo() {
        return new Request<>("customClockDialGetCompatInfo", w -> {
            JSONObject d = w.feature("customDial");
            return d == null || !d.optBoolean("dial") ? null
                    : new DialCompatInfo(d.optInt("width"), d.optInt("height"), d.optInt("format"));
        });
    }

    public Request<BackgroundCompatInfo> customClockDialGetBackgroundCompatInfo() {
        return new Request<>("customClockDialGetBackgroundCompatInfo", w -> {
            JSONObject d = w.feature("customDial");
            return d == null || !d.optBoolean("background") ? null
                    : new BackgroundCompatInfo(d.optInt("width"), d.optInt("height"));
        });
    }

    interface Answer<T> {
        /** The watch's answer, or null when it does not support the request. */
        T from(SimulatedWatch watch);
    }

    public static final class Request<T> {
        private final String name;
        private final Answer<T> answer;
        private BluetoothConnection connection;

        Request(String name, Answer<T> answer) {
            this.name = name;
            this.answer = answer;
        }

        public Request<T> setConnection(BluetoothConnection connection) {
            this.connection = connection;
            return this;
        }

        public Request<T> setFlag(boolean flag) {
            return this;
        }

        public void enqueue(RequestCallback<T> callback) {
            SimulatedWatch w = SimulatedWatch.get();
            BluetoothConnection c = connection;
            List<Packet> sent = Collections.singletonList(new Packet(name));
            SimulatedWatch.post(() -> {
                BluetoothDevice d = w.device();
                BluetoothLeDevice device = new BluetoothLeDevice(d, w.rssi(), w.scanRecord());
                if (c == null || !c.isConnected()) {
                    callback.onFailure(device, c, null, new IOException(name + ": not connected"));
                    return;
                }
                T value = answer.from(w);
                if (value == null) callback.onUnsupported(device, c, null, sent);
                else callback.onSuccess(device, c, null, sent, value);
            });
        }
    }
}
