/* Stand-in for the KCT ("valbelia") BLE SDK's logger: android.util.Log. */
package com.valbelia.bluetooth.utils;

public final class Log {
    private Log() {
    }

    public static void v(String tag, String msg) { android.util.Log.v(tag, msg); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
}
