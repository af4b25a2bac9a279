package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the distance history (DetailsActivity, type 6) at the day the page shows. */
class DistanceClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(6)
    }
}
