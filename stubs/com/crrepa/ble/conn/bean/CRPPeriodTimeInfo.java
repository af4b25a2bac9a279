/* Stand-in for the CRP ("crrepa") BLE SDK's time-window bean (do-not-disturb and the like). */
package com.crrepa.ble.conn.bean;

public class CRPPeriodTimeInfo {
    private int startHour, startMinute, endHour, endMinute;

    public void setStartHour(int v) { startHour = v; }
    public void setStartMinute(int v) { startMinute = v; }
    public void setEndHour(int v) { endHour = v; }
    public void setEndMinute(int v) { endMinute = v; }

    @Override
    public String toString() {
        return String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute);
    }
}
