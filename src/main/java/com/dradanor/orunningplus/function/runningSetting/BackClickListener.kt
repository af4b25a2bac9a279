package com.dradanor.orunningplus.function.runningSetting

import android.view.View

/** The back button of the background-running settings: closes the screen. */
class BackClickListener(private val activity: RunningSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
