/* Stand-in for the KCT ("valbelia") BLE SDK's reply parser: turns the watch's reply frames into IReceiveListener calls. */
package com.valbelia.command;

import android.content.Context;

import watch.sim.KctWatch;

public class KCTBluetoothCommand {
    private static KCTBluetoothCommand instance;

    public static synchronized KCTBluetoothCommand getInstance() {
        if (instance == null) instance = new KCTBluetoothCommand();
        return instance;
    }

    public void d2a_command_Parse(Context context, byte[] frame, IReceiveListener listener) {
        KctWatch.Message m = KctWatch.take(frame);
        if (m == null) throw new IllegalArgumentException("not a reply frame");
        listener.onReceive(m.type, m.ok, m.values);
    }

    public void d2a_MTK_command(byte[] frame, IReceiveListener listener) {
        d2a_command_Parse(null, frame, listener);
    }
}
