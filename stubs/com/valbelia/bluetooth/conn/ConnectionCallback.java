/* Stand-in for the KCT ("valbelia") BLE SDK's per-connection callback (passed through to request callbacks). */
package com.valbelia.bluetooth.conn;

public interface ConnectionCallback {
}
