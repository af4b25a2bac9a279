package com.dradanor.orunningplus.function.womensHealth

import android.content.Intent
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.womensHealth.firstEntry.InitUserWomensHealthActivity
import com.dradanor.orunningplus.utils.SpHelper
import com.suke.widget.SwitchButton

/**
 * The women's health switch: kept as "first_womens_health_button_open". Turned on before the
 * cycle was ever set up, it opens the first-entry pages; turned on afterwards, it enables the
 * mode rows again; turned off, the rows and marks go.
 */
class WomensHealthSwitchListener(private val activity: PhysiologyGoalsSettingActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        activity.switchOn = isChecked
        SpHelper.put("first_womens_health_button_open", isChecked)
        saveCycleSetting()
        if (isChecked) {
            if (SpHelper.getBoolean("first_womens_health", false)) {
                activity.updateGoalsViews()
            } else {
                activity.startActivity(Intent(activity, InitUserWomensHealthActivity::class.java))
            }
            return
        }
        for (id in listOf(R.id.sb_voice2, R.id.sb_voice3, R.id.sb_voice4)) {
            activity.findViewById<android.view.View>(id).visibility = android.view.View.GONE
        }
        for (id in listOf(R.id.rl_setting_goals, R.id.rl_setting_goals_cycle, R.id.rl_setting_goals_prepare, R.id.rl_setting_pregnancy)) {
            activity.findViewById<android.view.View>(id).isClickable = false
        }
    }
}
