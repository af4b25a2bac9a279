package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the sleep history (DetailsActivity, type 2) at the day the page shows. */
class SleepClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(2)
    }
}
