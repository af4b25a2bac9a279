package com.dradanor.orunningplus.function.firmware

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import kotlinx.android.synthetic.main.activity_firmware_update.*
import org.greenrobot.eventbus.EventBus

/**
 * "Check": asks for the watch's newest firmware; the answer (or, after 20 s, the timeout) arrives
 * as an event. The button waits meanwhile.
 */
class CheckClickListener(private val activity: FirmwareUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.bt_firmware_check.isEnabled = false
        activity.showAlert(activity.getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
        activity.timeoutTimer.schedule(20000L, TimeoutCallback(activity))
        EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION"))
    }
}
