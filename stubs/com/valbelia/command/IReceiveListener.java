/* Stand-in for the KCT ("valbelia") BLE SDK's parsed-reply listener: reply type, success, values. */
package com.valbelia.command;

public interface IReceiveListener {
    void onReceive(int type, boolean success, Object... values);
}
