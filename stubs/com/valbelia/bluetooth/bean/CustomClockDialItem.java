/* Stand-in for the KCT ("valbelia") BLE SDK's dial-list item: one dial the watch holds. */
package com.valbelia.bluetooth.bean;

public class CustomClockDialItem {
    public final int id;
    public final String name;

    public CustomClockDialItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CustomClockDialItem(" + id + ", " + name + ")";
    }
}
