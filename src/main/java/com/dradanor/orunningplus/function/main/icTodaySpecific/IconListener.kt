package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.function.calender.CalenderActivity

/**
 * Opens the calendar to pick the day to show; the pick comes back to the fragment's
 * onActivityResult (request 1, result 2, SELECT_DATE "yyyy-MM-dd").
 */
class IconListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent(context, CalenderActivity::class.java)
        intent.putExtra("SELECT_DATE", DateFormatter.format(fragment.selectedDate, "yyyy-MM-dd"))
        fragment.startActivityForResult(intent, 1)
    }
}
