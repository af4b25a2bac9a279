/*
 * Stand-in for the CQKCT "fundo" SDK's firmware-update service (a fork of Nordic's). Started with
 * EXTRA_DEVICE_ADDRESS and EXTRA_FILE_PATH, it writes the image to the simulated watch, shows
 * progress through the subclass's notification hooks and broadcasts BROADCAST_PROGRESS (percent in
 * EXTRA_DATA; -1 error, 100 done).
 */
package com.cqkct.fundo.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import java.io.File;

import watch.sim.SimulatedWatch;

/**
 * Performs no Bluetooth transfer: it checks the address against the simulated watch and that the
 * file exists, installs the image in one step, reports only 0 and 100, or -1, and never posts the
 * notification it builds.
 */
public abstract class DfuBaseService extends IntentService {
    public static final String EXTRA_DEVICE_ADDRESS = "com.cqkct.fundo.dfu.extra.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_FILE_PATH = "com.cqkct.fundo.dfu.extra.EXTRA_FILE_PATH";
    public static final String BROADCAST_PROGRESS = "com.cqkct.fundo.dfu.broadcast.BROADCAST_PROGRESS";
    public static final String EXTRA_DATA = "com.cqkct.fundo.dfu.extra.EXTRA_DATA";

    public DfuBaseService() {
        super("DfuBaseService");
    }

    protected abstract Class<? extends Activity> getNotificationTarget();

    protected boolean isDebug() {
        return false;
    }

    protected void updateProgressNotification(@NonNull NotificationCompat.Builder builder, int progress) {
    }

    protected void updateForegroundNotification(@NonNull NotificationCompat.Builder builder) {
    }

    protected void updateErrorNotification(@NonNull NotificationCompat.Builder builder) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "dfu")
                .setContentTitle("DFU").setOngoing(true);
        updateForegroundNotification(builder);
        SimulatedWatch w = SimulatedWatch.get();
        if (!w.is(address) || path == null || !new File(path).isFile()) {
            updateErrorNotification(builder);
            sendBroadcast(new Intent(BROADCAST_PROGRESS).putExtra(EXTRA_DATA, -1));
            return;
        }
        updateProgressNotification(builder, 0);
        w.installFirmware(path);
        updateProgressNotification(builder, 100);
        sendBroadcast(new Intent(BROADCAST_PROGRESS).putExtra(EXTRA_DATA, 100));
    }
}
