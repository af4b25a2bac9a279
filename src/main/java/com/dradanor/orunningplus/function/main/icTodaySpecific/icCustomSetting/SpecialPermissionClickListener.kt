package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.special.SpecialPermissionActivity

/** Special permissions row: opens the list of system permissions the app asks for. */
class SpecialPermissionClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, SpecialPermissionActivity::class.java))
    }
}
