package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/** Opens the weight history (DetailsActivity, type 17) at the day the page shows. */
class WeightClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(17)
    }
}
