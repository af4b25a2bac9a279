package com.dradanor.orunningplus.function.plan

import android.widget.CompoundButton
import com.dradanor.orunningplus.utils.SpHelper

/** The calendar switch of the plan settings, kept as "setting_switch_plan". */
class PlanSwitchListener(private val activity: PlanSettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SpHelper.put("setting_switch_plan", isChecked)
    }
}
