package com.dradanor.orunningplus.function.notification

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity

/** The "see how to fix it" link in the tip: opens the guide that keeps the app running. */
class SolutionSpanListener(private val activity: NotifiManagerActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, RunningSettingActivity::class.java))
    }
}
