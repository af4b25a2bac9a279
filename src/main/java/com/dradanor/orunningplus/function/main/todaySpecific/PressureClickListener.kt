package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.details.DetailsActivity

/**
 * Opens the stress history (DetailsActivity, type 16).
 */
class PressureClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent(context, DetailsActivity::class.java)
        intent.putExtra("TodayDataType", 16)
        fragment.startActivity(intent)
    }
}
