package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the heart-rate history (DetailsActivity, type 1).
 * The screen is named, not referenced, while the detail screens are not in the build yet.
 */
class HeartClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 1)
        fragment.startActivity(intent)
    }
}
