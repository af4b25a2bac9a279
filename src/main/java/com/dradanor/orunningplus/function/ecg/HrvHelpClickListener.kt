package com.dradanor.orunningplus.function.ecg

import android.content.Intent
import android.view.View

/** The help icon of the HRV page opens the explanation of the indexes. */
class HrvHelpClickListener(private val activity: HrvActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, HrvHelpActivity::class.java))
    }
}
