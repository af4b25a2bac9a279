package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View

/** Health reminders row: opens the list of sedentary, drink, medicine and meeting reminders. */
class HealthClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, HealthActivity::class.java))
    }
}
