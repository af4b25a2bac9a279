package com.dradanor.orunningplus.service

/**
 * Posted when Bluetooth comes back on: starts the service's reconnect timer.
 */
class ReconnectRunnable(private val service: BleService) : Runnable {
    override fun run() {
        service.getReconnectTimer().start()
    }
}
