package com.dradanor.orunningplus.function.details.weightDetails.week

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.weight.WeightAddActivity

/**
 * "Add data" on the weight page: opens the screen that records a weight.
 */
class WeightAddClickListener(private val fragment: WeightDetailWeekFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.requireActivity(), WeightAddActivity::class.java))
    }
}
