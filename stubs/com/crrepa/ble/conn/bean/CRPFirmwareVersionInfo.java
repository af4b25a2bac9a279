/* Stand-in for the CRP ("crrepa") BLE SDK's new-firmware bean. */
package com.crrepa.ble.conn.bean;

public class CRPFirmwareVersionInfo {
    private final String version;
    private final int type;

    public CRPFirmwareVersionInfo(String version, int type) {
        this.version = version;
        this.type = type;
    }

    public String getVersion() { return version; }
    public int getType() { return type; }
    public String getMcu() { return ""; }
    public String getChangeNotes() { return ""; }
    public String getChangeNotesEn() { return ""; }
}
