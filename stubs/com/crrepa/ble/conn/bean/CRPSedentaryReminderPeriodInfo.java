/* Stand-in for the CRP ("crrepa") BLE SDK's sedentary-reminder bean. */
package com.crrepa.ble.conn.bean;

public class CRPSedentaryReminderPeriodInfo {
    private byte startHour, endHour, steps, period;

    public void setStartHour(byte v) { startHour = v; }
    public void setEndHour(byte v) { endHour = v; }
    public void setSteps(byte v) { steps = v; }
    public void setPeriod(byte v) { period = v; }

    @Override
    public String toString() {
        return "sedentary " + startHour + "-" + endHour + " steps<" + steps + " every " + period;
    }
}
