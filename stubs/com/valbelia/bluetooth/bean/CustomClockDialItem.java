/* Stand-in for the KCT ("valbelia") BLE SDK's dial-list item: one dial the watch holds. */
package com.valbelia.bluetooth.bean;

public class CustomClockDialItem {
    public final int id;
    public final String name;
    /** Path of the dial's preview image, or null when the watch has none. */
    public final String preview;

    public CustomClockDialItem(int id, String name) {
        this(id, name, null);
    }

    public CustomClockDialItem(int id, String name, String preview) {
        this.id = id;
        this.name = name;
        this.preview = preview;
    }

    @Override
    public String toString() {
        return "CustomClockDialItem(" + id + ", " + name + ")";
    }
}
