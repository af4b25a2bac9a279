/* Stand-in for the MTK companion SDK's notification listener: forwards posted notifications (title and text) to the simulated watch while it is connected. */
package com.mtk.app.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import watch.sim.SimulatedWatch;

public class NotificationReceiver18 extends NotificationListenerService {

    public static void requestRebind(ComponentName component) {
        NotificationListenerService.requestRebind(component);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (IgnoreList.getInstance().getIgnoreList().contains(sbn.getPackageName())) return;
        SimulatedWatch w = SimulatedWatch.get();
        if (!w.isConnected()) return;
        Notification n = sbn.getNotification();
        w.receiveMessage(sbn.getPackageName(), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)),
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
