/* Stand-in for the KCT ("valbelia") BLE SDK's command utilities. */
package com.valbelia.command;

import java.util.TimeZone;

public final class Utils {
    private Utils() {
    }

    /** The phone's UTC offset in whole hours, as the watch's time-zone field takes it. */
    public static int getCurrentTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
