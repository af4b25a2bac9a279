package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the step history (DetailsActivity, type 0).
 * The screen is named, not referenced, while the detail screens are not in the build yet.
 */
class StepClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 0)
        fragment.startActivity(intent)
    }
}
