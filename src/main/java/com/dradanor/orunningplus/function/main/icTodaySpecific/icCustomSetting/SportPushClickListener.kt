package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import com.dradanor.orunningplus.function.sportPush.SportPushActivity

/** Sport modes row: opens the sport files that can be pushed to the watch (while linked). */
class SportPushClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityIfConnected(SportPushActivity::class.java)
    }
}
