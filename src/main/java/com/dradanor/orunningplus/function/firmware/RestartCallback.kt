package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.manager.DeviceManager

/**
 * The watch has restarted with its new firmware: the app links to it again (the link asks the
 * watch for its version) and the update screen closes.
 */
class RestartCallback(private val activity: FirmwareUpdateActivity) : Runnable {
    override fun run() {
        DeviceManager.getInstance().init()
        activity.finish()
    }
}
