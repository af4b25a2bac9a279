package com.dradanor.orunningplus.function.firmware

import android.view.View
import com.dradanor.gojiactive.R

/** The tip line: how to keep the update safe. */
class TipClickListener(private val activity: FirmwareUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showAlert(activity.getString(R.string.firmware_tip), true, R.mipmap.settings_firmware, true)
    }
}
