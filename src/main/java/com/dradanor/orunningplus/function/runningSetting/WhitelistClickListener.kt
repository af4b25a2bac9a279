package com.dradanor.orunningplus.function.runningSetting

import android.view.View

/**
 * The quick-setting button: opens the phone maker's settings screen that the screen chose for
 * this brand, where the app is let run in the background.
 */
class WhitelistClickListener(private val activity: RunningSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.settingIntent?.let { activity.startActivity(it) }
    }
}
