package com.dradanor.orunningplus.function.womensHealth

import android.view.View

/** The back arrow of the women's health settings closes them. */
class SettingBackClickListener(private val activity: PhysiologyGoalsSettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
