/* Stand-in for the FitCloud (htsmart wristband2) SDK's entry point: one WristbandManager, and the real RxAndroidBle client for scanning. */
package com.htsmart.wristband2;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

public final class WristbandApplication {
    private static Context context;
    private static WristbandManager manager;
    private static RxBleClient rxBleClient;

    private WristbandApplication() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static void setDebugEnable(boolean enable) {
        RxBleClient.setLogLevel(enable ? 3 : Integer.MAX_VALUE);
    }

    public static synchronized WristbandManager getWristbandManager() {
        if (manager == null) manager = new WristbandManager();
        return manager;
    }

    public static synchronized RxBleClient getRxBleClient() {
        if (rxBleClient == null) rxBleClient = RxBleClient.create(context);
        return rxBleClient;
    }
}
