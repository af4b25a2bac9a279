package com.dradanor.orunningplus.function.notification

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity

/** "See how to fix it": opens the guide that keeps the app running in the background. */
class SolutionClickListener(private val activity: NotifiManagerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, RunningSettingActivity::class.java))
    }
}
