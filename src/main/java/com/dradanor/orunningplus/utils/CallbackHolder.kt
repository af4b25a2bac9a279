package com.dradanor.orunningplus.utils

import com.dradanor.orunningplus.service.BleCallback

/** Holds the running BleService's callback (set when the service is created). */
object CallbackHolder {
    @JvmStatic
    var callback: BleCallback? = null
}
