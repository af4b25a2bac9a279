/*
 * Extends the bracelet SDK's alarm record with a boolean selection flag; hour, minute, type and
 * week go straight to the parent constructor, and toString reports only the added flag.
 */
package com.dradanor.osportplus.bean;

import com.zjw.zhbraceletsdk.bean.AlarmInfo;

public class ZhAlarmInfo extends AlarmInfo {
    private boolean isCheck;

    public ZhAlarmInfo() {
        super();
    }

    public ZhAlarmInfo(int hour, int min, int type, int week, boolean isCheck) {
        super(hour, min, type, week);
        this.isCheck = isCheck;
    }

    @Override
    public String toString() {
        return "ZhAlarmInfo{" +
                "isCheck=" + isCheck +
                '}';
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
