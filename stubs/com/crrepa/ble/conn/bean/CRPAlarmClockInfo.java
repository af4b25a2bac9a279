/* Stand-in for the CRP ("crrepa") BLE SDK's alarm bean, read from an alarm the simulated watch keeps. */
package com.crrepa.ble.conn.bean;

import java.util.Map;

public class CRPAlarmClockInfo {
    private final int id, hour, minute, repeatMode;
    private final boolean enable;

    public CRPAlarmClockInfo(int id, int hour, int minute, int repeatMode, boolean enable) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
        this.enable = enable;
    }

    /** From a kept alarm: keys id, hour, minute, repeat, enabled (missing ones read as 0 / off). */
    public static CRPAlarmClockInfo from(Map<String, Object> a) {
        return new CRPAlarmClockInfo(num(a.get("id")), num(a.get("hour")), num(a.get("minute")), num(a.get("repeat")),
                Boolean.TRUE.equals(a.get("enabled")));
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public int getId() { return id; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getRepeatMode() { return repeatMode; }
    public boolean isEnable() { return enable; }
}
