package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.agps.AGPSActivity

/** AGPS row: opens the GPS assistance data update. */
class AgpsClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, AGPSActivity::class.java))
    }
}
