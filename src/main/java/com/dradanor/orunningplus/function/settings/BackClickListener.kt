package com.dradanor.orunningplus.function.settings

import android.view.View

/** Back arrow of the date format screen: closes it. */
class BackClickListener(private val activity: TimeFormatActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
