/*
 * Starts DisplaySetThemeActivity from SystemSetActivity when the Display row is tapped, ignoring
 * which view was clicked.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.themeColor.DisplaySetThemeActivity

/** Display row: opens the theme colour screen. */
class DisplayClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The intent carries no extras for the theme screen.
        activity.startActivity(Intent(activity, DisplaySetThemeActivity::class.java))
    }
}
