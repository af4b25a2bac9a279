package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.utils.SpHelper

/**
 * Firmware row: opens the firmware update (while the watch is linked), or, while an update is left
 * unfinished, resumes it (as the Settings tab's Firmware row does).
 */
class FirmwareClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (SpHelper.getBoolean("kct_device_dfu_state", false)) {
            activity.startActivity(Intent(activity, FirmwareUpdateActivity::class.java).putExtra("IsUnfinished", true))
        } else {
            activity.startActivityIfConnected(FirmwareUpdateActivity::class.java)
        }
    }
}
