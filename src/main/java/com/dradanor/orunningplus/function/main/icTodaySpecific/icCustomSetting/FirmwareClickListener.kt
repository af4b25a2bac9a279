package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity

/** Firmware row: opens the firmware update (while the watch is linked). */
class FirmwareClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(FirmwareUpdateActivity::class.java)
    }
}
