package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.app.Activity
import android.view.View

/** Back arrow of the watch and app settings: closes the screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
