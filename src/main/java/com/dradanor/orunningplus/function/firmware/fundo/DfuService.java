/*
 * Configures the fundo library's DFU base service. Notifications target OplayerDfuNotifiActivity
 * and debug mode is off. Creation is logged. Every progress, foreground and error notification
 * update clears the builder's content intent, so these notifications carry no tap action.
 */
package com.dradanor.orunningplus.function.firmware.fundo;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.cqkct.fundo.dfu.DfuBaseService;
import com.dradanor.orunningplus.function.firmware.nordicota.OplayerDfuNotifiActivity;

public class DfuService extends DfuBaseService {
    /**
     * Log tag taken from the simple class name.
     */
    public static String TAG = DfuService.class.getSimpleName();

    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return OplayerDfuNotifiActivity.class;
    }

    @Override
    public boolean isDebug() {
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "DfuService onCreate:  已启动");
    }

    @Override
    public void updateProgressNotification(@NonNull NotificationCompat.Builder builder, int progress) {
        builder.setContentIntent(null);
    }

    @Override
    public void updateForegroundNotification(@NonNull NotificationCompat.Builder builder) {
        builder.setContentIntent(null);
    }

    @Override
    public void updateErrorNotification(@NonNull NotificationCompat.Builder builder) {
        builder.setContentIntent(null);
    }
}
