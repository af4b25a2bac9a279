/*
 * A tap on the temperature card starts TempDetailsActivity for the day the fragment shows, passed
 * as epoch milliseconds in the TodayDate extra.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity

/**
 * Opens the temperature readings of the shown day.
 */
class TempClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A detached fragment ignores the tap.
        val context = fragment.context ?: return
        val intent = Intent(context, TempDetailsActivity::class.java)
        intent.putExtra("TodayDate", fragment.selectedDate.time)
        fragment.startActivity(intent)
    }
}
