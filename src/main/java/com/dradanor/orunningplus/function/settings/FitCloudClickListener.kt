package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.advanced.AdvancedSettingActivity

/** FitCloud row: opens the advanced reminders of FitCloud watches. */
class FitCloudClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, AdvancedSettingActivity::class.java))
    }
}
