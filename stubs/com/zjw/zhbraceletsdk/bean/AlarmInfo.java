/* Stand-in for the ZH bracelet SDK's alarm bean (alarmtData: weekday bits). */
package com.zjw.zhbraceletsdk.bean;

public class AlarmInfo {
    private int alarmId;
    private int alarmtHour;
    private int alarmtMin;
    private int alarmtData;
    private int alarmType;

    public AlarmInfo() {
    }

    public int getAlarmId() { return alarmId; }
    public void setAlarmId(int v) { alarmId = v; }

    public int getAlarmtHour() { return alarmtHour; }
    public void setAlarmtHour(int v) { alarmtHour = v; }

    public int getAlarmtMin() { return alarmtMin; }
    public void setAlarmtMin(int v) { alarmtMin = v; }

    public int getAlarmtData() { return alarmtData; }
    public void setAlarmtData(int v) { alarmtData = v; }

    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int v) { alarmType = v; }

    public AlarmInfo(int hour, int min, int type, int week) {
        alarmtHour = hour;
        alarmtMin = min;
        alarmType = type;
        alarmtData = week;
    }
}
