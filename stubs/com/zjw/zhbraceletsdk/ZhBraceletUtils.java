/* Stand-in for the ZH bracelet SDK's notification-access helpers (the system's enabled notification listeners). */
package com.zjw.zhbraceletsdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class ZhBraceletUtils {
    private ZhBraceletUtils() {
    }

    public static boolean isEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static void openNotificationAccess(Context context) {
        context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}
