/* Stand-in for the KCT ("valbelia") BLE SDK's custom-dial compatibility bean (what dials the watch takes). */
package com.valbelia.bluetooth.bean;

public class CustomClockDialCompatInfo {
    public final String firmwareVersion;
    public final boolean dialSupported;
    public final boolean backgroundSupported;
    public final int width;
    public final int height;
    public final int format;

    public CustomClockDialCompatInfo() {
        this(null);
    }

    public CustomClockDialCompatInfo(String firmwareVersion) {
        this(firmwareVersion, false, false, 0, 0, 0);
    }

    public CustomClockDialCompatInfo(String firmwareVersion, boolean dialSupported, boolean backgroundSupported, int width, int height) {
        this(firmwareVersion, dialSupported, backgroundSupported, width, height, 0);
    }

    public CustomClockDialCompatInfo(String firmwareVersion, boolean dialSupported, boolean backgroundSupported, int width, int height, int format) {
        this.firmwareVersion = firmwareVersion;
        this.dialSupported = dialSupported;
        this.backgroundSupported = backgroundSupported;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    @Override
    public String toString() {
        return "CustomClockDialCompatInfo(" + firmwareVersion + ", dial=" + dialSupported + ", background="
                + backgroundSupported + ", " + width + "x" + height + ", format=" + format + ")";
    }
}
