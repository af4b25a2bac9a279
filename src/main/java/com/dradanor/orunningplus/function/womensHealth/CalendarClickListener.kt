package com.dradanor.orunningplus.function.womensHealth

import android.view.View

/**
 * "Menstruation calendar" row: opens the cycle calendar.
 */
class CalendarClickListener(private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startTo(CalenderPhysiologyActivity::class.java)
    }
}
