package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the calories history (DetailsActivity, type 7) at the day the page shows. */
class CaloriesClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(7)
    }
}
