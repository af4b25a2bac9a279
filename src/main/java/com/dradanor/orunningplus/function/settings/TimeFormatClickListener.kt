package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View

/** Time format row: opens the date format choice. */
class TimeFormatClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, TimeFormatActivity::class.java))
    }
}
