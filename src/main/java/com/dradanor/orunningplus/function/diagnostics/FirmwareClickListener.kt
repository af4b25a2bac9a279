package com.dradanor.orunningplus.function.diagnostics

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import org.greenrobot.eventbus.EventBus

/**
 * The blinking firmware icon: opens the firmware update with the new version the check found (the
 * event is kept for the update screen, which offers it at once).
 */
class FirmwareClickListener(private val activity: DiagnosticsActivity, private val event: MessageEvent) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().postSticky(event)
        activity.startActivity(Intent(activity, FirmwareUpdateActivity::class.java))
    }
}
