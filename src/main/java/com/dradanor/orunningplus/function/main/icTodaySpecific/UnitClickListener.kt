/*
 * Opens the details screen by class name with TodayDataType 0, the step history, when the steps
 * block is tapped.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the step history (DetailsActivity, type 0) from the steps block.
 */
class UnitClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null context means the fragment is detached, so the tap is dropped.
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 0)
        fragment.startActivity(intent)
    }
}
