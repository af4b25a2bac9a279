package com.dradanor.orunningplus.function.details.weightDetails.month

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.weight.WeightShowAllActivity

/**
 * "All records" on the weight page: opens the list of the stored weights.
 */
class WeightAllRecordListener(private val fragment: WeightDetailMonthFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.requireActivity(), WeightShowAllActivity::class.java).putExtra("filter_date", false))
    }
}
