/* Stand-in for the ZH bracelet SDK's meeting reminder setting. */
package com.zjw.zhbraceletsdk.bean;

public class MeetingInfo {
    private boolean meetingEnable;
    private Integer meetingYear;
    private Integer meetingMonth;
    private Integer meetingDay;
    private int meetingHour;
    private int meetingMin;

    public MeetingInfo() {
    }

    public boolean getMeetingEnable() { return meetingEnable; }
    public void setMeetingEnable(boolean v) { meetingEnable = v; }

    public Integer getMeetingYear() { return meetingYear; }
    public void setMeetingYear(Integer v) { meetingYear = v; }

    public Integer getMeetingMonth() { return meetingMonth; }
    public void setMeetingMonth(Integer v) { meetingMonth = v; }

    public Integer getMeetingDay() { return meetingDay; }
    public void setMeetingDay(Integer v) { meetingDay = v; }

    public int getMeetingHour() { return meetingHour; }
    public void setMeetingHour(int v) { meetingHour = v; }

    public int getMeetingMin() { return meetingMin; }
    public void setMeetingMin(int v) { meetingMin = v; }

    @Override
    public String toString() { return "MeetingInfo(" + meetingYear + "-" + meetingMonth + "-" + meetingDay + " " + meetingHour + ":" + meetingMin + ", " + meetingEnable + ")"; }
}
