/*
 * Click handler on the application settings screen that starts the date format activity, with that
 * screen as the context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.settings.TimeFormatActivity

/** Time format row: opens the date format choice. */
class TimeFormatClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, TimeFormatActivity::class.java))
    }
}
