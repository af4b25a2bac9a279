/*
 * Starts UnitSetActivity from SystemSetActivity when the Units row is tapped; the clicked view is
 * not read.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.unit.UnitSetActivity

/** Units row: opens the unit settings. */
class DisplayUnitClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // No extras are passed along.
        activity.startActivity(Intent(activity, UnitSetActivity::class.java))
    }
}
