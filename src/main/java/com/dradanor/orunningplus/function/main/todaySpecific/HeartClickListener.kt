package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the heart-rate history (DetailsActivity, type 1) at the day the page shows. */
class HeartClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(1)
    }
}
