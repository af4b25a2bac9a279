package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.agps.AGPSActivity

/** AGPS row (watch and app settings): opens the GPS assistance data update. */
class AgpsClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, AGPSActivity::class.java))
    }
}
