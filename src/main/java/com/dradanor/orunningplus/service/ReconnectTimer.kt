package com.dradanor.orunningplus.service

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DelayTimer

/**
 * Keeps trying to link to the bound watch: every 30 seconds while it is bound, not linked and not
 * disconnected by the user; stops once linked.
 */
class ReconnectTimer(private val service: BleService, private val deviceManager: DeviceManager) {

    private val timer = DelayTimer()
    private var running = false

    /** A failed attempt reports the drop again: the running timer keeps its period. */
    fun start() {
        if (running) return
        running = true
        timer.schedule(PERIOD, 0L, Runnable { attempt() })
    }

    fun stop() {
        running = false
        timer.cancel()
    }

    private fun attempt() {
        val info = UserManager.getInstance().getDeviceInfo()
        when {
            deviceManager.isConnected() -> stop()
            !info.isBind || info.isHandDisConnect -> stop()
            else -> {
                AppLogger.log("ReconnectTimer: linking to ${info.bleAddress} ($service)")
                deviceManager.init()
            }
        }
    }

    companion object {
        private const val PERIOD = 30000L
    }
}
