package com.dradanor.orunningplus.function.plan

import android.view.View
import com.dradanor.orunningplus.function.plan.share.PlanShareActivity

/** Opens the share card of the running plan. */
class ShareClickListener(private val activity: IntroductoryRunningPlanActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startTo(PlanShareActivity::class.java)
    }
}
