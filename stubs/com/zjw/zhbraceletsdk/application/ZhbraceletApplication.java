/* Stand-in for the ZH bracelet SDK's Application base: holds the bound ZhBraceletService and the notification switches. */
package com.zjw.zhbraceletsdk.application;

import android.app.Application;

import com.zjw.zhbraceletsdk.service.NotificationSetting;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

public class ZhbraceletApplication extends Application {
    private static ZhBraceletService zhBraceletService;
    private static ZhbraceletApplication app;
    private static NotificationSetting notificationSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static ZhBraceletService getZhBraceletService() {
        return zhBraceletService;
    }

    public static void setZhBraceletService(ZhBraceletService service) {
        zhBraceletService = service;
    }

    public static NotificationSetting getNotificationSetting() {
        if (notificationSetting == null) notificationSetting = new NotificationSetting(app);
        return notificationSetting;
    }
}
