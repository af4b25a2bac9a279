/* Stand-in for the FitCloud (htsmart wristband2) SDK's sleep totals: seconds of deep, light and awake sleep. */
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.data.SleepItemData;

import java.util.List;

public final class SleepCalculateHelper {
    private SleepCalculateHelper() {
    }

    /** {deep, light, awake} in seconds (status 1, 2, 3). */
    public static int[] calculateDuration(List<SleepItemData> items) {
        int[] d = new int[3];
        for (SleepItemData i : items) {
            if (i.getStatus() >= 1 && i.getStatus() <= 3) d[i.getStatus() - 1] += (int) ((i.getEndTime() - i.getStartTime()) / 1000);
        }
        return d;
    }
}
