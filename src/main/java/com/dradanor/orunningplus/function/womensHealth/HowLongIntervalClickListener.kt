package com.dradanor.orunningplus.function.womensHealth

import android.view.View

/**
 * Help icon of the cycle settings: opens the explanation of the cycle length.
 */
class HowLongIntervalClickListener(private val activity: PhysiologyGoalsSettingRemindActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startTo(MenstruationIntroducedActivity::class.java)
    }
}
