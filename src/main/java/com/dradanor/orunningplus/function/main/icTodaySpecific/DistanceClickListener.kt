/*
 * The target screen is named as a string, so renaming it breaks this only at run time; the click
 * does nothing when the fragment has no context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the distance history (DetailsActivity, type 6).
 */
class DistanceClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 6)
        fragment.startActivity(intent)
    }
}
