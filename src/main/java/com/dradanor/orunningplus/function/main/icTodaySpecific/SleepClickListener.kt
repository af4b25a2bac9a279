/*
 * Opens the details screen by class name with TodayDataType 2 when tapped; the fragment starts it.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the sleep history (DetailsActivity, type 2).
 */
class SleepClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null context means the fragment is detached, so the tap is ignored.
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 2)
        fragment.startActivity(intent)
    }
}
