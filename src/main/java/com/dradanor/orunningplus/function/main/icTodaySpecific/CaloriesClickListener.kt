/*
 * Names the history screen as a string, so a renamed screen fails only at run time; a click while
 * the fragment has no context is ignored.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the calories history (DetailsActivity, type 7).
 */
class CaloriesClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 7)
        fragment.startActivity(intent)
    }
}
