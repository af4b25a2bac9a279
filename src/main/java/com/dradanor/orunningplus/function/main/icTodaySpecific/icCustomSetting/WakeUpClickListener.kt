package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.orunningplus.function.advanced.GestureActivity

/** Raise-to-wake row: opens the gesture setting (while the watch is linked). */
class WakeUpClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(GestureActivity::class.java)
    }
}
