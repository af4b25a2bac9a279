/*
 * Starts PhysiologyGoalsSettingActivity from the system settings screen on each tap of the women's
 * health row; the clicked view itself is not used.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity

/** Women's health row: opens the cycle tracking settings. */
class WomensHealthClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, PhysiologyGoalsSettingActivity::class.java))
    }
}
