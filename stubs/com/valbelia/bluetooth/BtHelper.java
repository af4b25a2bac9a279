/*
 * Stand-in for the KCT ("valbelia") BLE SDK's package-private request helper. It holds the cached
 * custom-dial compatibility answer that the SDK's CompatInfoCallback (in the tree) fills in, and
 * starts that chain of requests: firmware info, then dial status, then dial or background info.
 */
package com.valbelia.bluetooth;

import com.cqkct.fundo.Commands;
import com.valbelia.bluetooth.bean.CustomClockDialCompatInfo;
import com.valbelia.bluetooth.conn.BluetoothConnection;

class BtHelper {
    CustomClockDialCompatInfo[] customClockDialCompatInfo;

    /** Asks the watch on conn what custom dials it takes; onDone runs once the answer is stored. */
    void customClockDialGetCompatInfo(BluetoothConnection conn, Runnable onDone) {
        Commands.with(this).getFirmwareInfo().setConnection(conn).setFlag(false)
                .enqueue(new CompatInfoCallback(this, conn, onDone));
    }
}
