package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.orunningplus.function.pointer.PointerFirstActivity

/** Pointer row of analog watches: opens the hand calibration (while linked). */
class PointerClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(PointerFirstActivity::class.java)
    }
}
