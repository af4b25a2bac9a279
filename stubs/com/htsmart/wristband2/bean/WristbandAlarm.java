/* Stand-in for the FitCloud (htsmart wristband2) SDK's alarm bean; repeat is a bit per weekday (bit 0 Monday ... bit 6 Sunday). */
package com.htsmart.wristband2.bean;

import java.util.HashMap;
import java.util.Map;

public class WristbandAlarm {
    private int alarmId, hour, minute, repeat;
    private boolean enable;

    public static boolean isRepeatEnableIndex(int repeat, int index) {
        return (repeat & (1 << index)) != 0;
    }

    public static int setRepeatEnableIndex(int repeat, int index, boolean enable) {
        return enable ? repeat | (1 << index) : repeat & ~(1 << index);
    }

    public int getAlarmId() { return alarmId; }
    public void setAlarmId(int v) { alarmId = v; }
    public int getHour() { return hour; }
    public void setHour(int v) { hour = v; }
    public int getMinute() { return minute; }
    public void setMinute(int v) { minute = v; }
    public int getRepeat() { return repeat; }
    public void setRepeat(int v) { repeat = v; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean v) { enable = v; }

    /** The day of the month a one-off alarm rings on: today or tomorrow, by whether its time has passed. */
    public int getDay() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE) > hour * 60 + minute) c.add(java.util.Calendar.DATE, 1);
        return c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** As the watch keeps it. */
    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("id", alarmId);
        m.put("hour", hour);
        m.put("minute", minute);
        m.put("repeat", repeat);
        m.put("enabled", enable);
        return m;
    }

    public static WristbandAlarm from(Map<String, Object> m) {
        WristbandAlarm a = new WristbandAlarm();
        a.alarmId = num(m.get("id"));
        a.hour = num(m.get("hour"));
        a.minute = num(m.get("minute"));
        a.repeat = num(m.get("repeat"));
        a.enable = Boolean.TRUE.equals(m.get("enabled"));
        return a;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }
}
