package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.advanced.AdvancedSettingActivity

/** FitCloud row: opens the advanced reminders of FitCloud watches (health, drink...). */
class FitcloudClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, AdvancedSettingActivity::class.java))
    }
}
