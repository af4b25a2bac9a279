package com.dradanor.orunningplus.service

/**
 * The running BleService as code outside it reaches it (through CallbackHolder): its foreground
 * notification and its reconnect timer.
 */
class BleCallback(private val service: BleService) {

    fun updateNotification(status: String) = service.updateForegroundNotification(status)

    fun reconnect() = service.getReconnectTimer().start()
}
