package com.dradanor.orunningplus.function.plan

import android.app.Activity
import android.view.View

/** The toolbar's back arrow of the plan settings: closes the screen. */
class PlanBackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
