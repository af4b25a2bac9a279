package com.dradanor.orunningplus.function.notification

import android.view.View

/** Back arrow of the notification settings: closes them. */
class BackClickListener(private val activity: NotifiManagerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
