/* Stand-in for the ZH bracelet SDK's measurement calibration (heart rate and blood pressure to calibrate against). */
package com.zjw.zhbraceletsdk.bean;

public class MesureInfo {
    public final int hr, sbp, dbp;

    public MesureInfo(int hr, int sbp, int dbp) {
        this.hr = hr;
        this.sbp = sbp;
        this.dbp = dbp;
    }
}
