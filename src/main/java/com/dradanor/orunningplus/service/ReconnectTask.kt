package com.dradanor.orunningplus.service

import android.service.notification.NotificationListenerService
import android.content.ComponentName

/** Some time after the system dropped the notification listener: ask it to bind the listener again. */
class ReconnectTask(private val service: NotificationReceiverService) : Runnable {
    override fun run() {
        NotificationListenerService.requestRebind(ComponentName(service, NotificationReceiverService::class.java))
    }
}
