package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the stress history (DetailsActivity, type 16) at the day the page shows. */
class PressureClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(16)
    }
}
