package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the blood-pressure readings of the shown day.
 * The screen is named, not referenced, while the detail screens are not in the build yet.
 */
class BpClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity")
        intent.putExtra("TodayDate", fragment.selectedDate.time)
        fragment.startActivity(intent)
    }
}
