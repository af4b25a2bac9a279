/* Stand-in for the CRP ("crrepa") BLE SDK's alarm-list callback. */
package com.crrepa.ble.conn.callback;

import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;

import java.util.List;

public interface CRPDeviceAlarmClockCallback {
    void onAlarmClock(List<CRPAlarmClockInfo> list);
}
