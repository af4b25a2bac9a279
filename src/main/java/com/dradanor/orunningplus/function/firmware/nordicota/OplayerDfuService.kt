/*
 * A Nordic DFU service whose notification taps open OplayerDfuNotifiActivity.
 */
package com.dradanor.orunningplus.function.firmware.nordicota

import android.app.Activity

import no.nordicsemi.android.dfu.DfuBaseService

class OplayerDfuService :DfuBaseService() {
    /**
     * 返回OplayerDfuNotifiActivity
     */
    override fun getNotificationTarget(): Class<out Activity> {
        return OplayerDfuNotifiActivity::class.java
    }
}
