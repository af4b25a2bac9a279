/*
 * Click handler on the application settings screen that starts the language list activity, with
 * that screen as the context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.language.LanguageSetActivity

/** Language row: opens the language list. */
class LanguageClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, LanguageSetActivity::class.java))
    }
}
