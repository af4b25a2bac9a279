/*
 * Starts LanguageSetActivity from SystemSetActivity when the Language row is tapped; the clicked
 * view is not read.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.language.LanguageSetActivity

/** Language row: opens the language list. */
class LanguageClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The intent carries no extras.
        activity.startActivity(Intent(activity, LanguageSetActivity::class.java))
    }
}
