/* Stand-in for the MTK companion SDK's proximity / find-me set-up: marks the find-me function on the simulated watch as ready. */
package com.mtk.bluetoothle;

import android.content.Context;

import com.mtk.app.notification.IgnoreList;

import watch.sim.SimulatedWatch;

public final class LocalPxpFmpController {
    private LocalPxpFmpController() {
    }

    public static void initPxpFmpFunctions(Context context) {
        IgnoreList.init(context);
        SimulatedWatch.get().putSetting("pxpFmp", true);
    }
}
