/*
 * Click handler on the application settings screen. It starts the about activity, using that
 * screen as the context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.about.AboutActivity

/** About row: opens the app's version screen. */
class AboutClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
