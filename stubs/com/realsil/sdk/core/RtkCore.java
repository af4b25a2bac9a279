/* Stand-in for the Realtek (Realsil) SDK's core set-up: keeps the context and configuration and logs through android.util.Log when asked to. */
package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

public final class RtkCore {
    private static Context context;
    private static RtkConfigure configure;

    private RtkCore() {
    }

    public static void initialize(Context c, RtkConfigure conf) {
        context = c.getApplicationContext();
        configure = conf;
        if (conf.printLog) Log.d(conf.logTag, "RtkCore initialized, debug=" + conf.debugEnabled);
    }
}
