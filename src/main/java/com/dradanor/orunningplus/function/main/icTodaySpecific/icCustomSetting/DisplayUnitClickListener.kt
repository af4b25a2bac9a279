/*
 * Click handler on the application settings screen that starts the unit settings activity, with
 * that screen as the context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.unit.UnitSetActivity

/** Units row: opens the unit settings (distance, weight, temperature). */
class DisplayUnitClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, UnitSetActivity::class.java))
    }
}
