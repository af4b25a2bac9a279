package com.dradanor.orunningplus.function.main.remind

import android.view.View

/** "+ Add reminder": opens the add page while the watch holds fewer alarms than it can. */
class AddRemindClickListener(private val fragment: RemindFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.tryAddRemind(fragment.remindAdapter.data.size, MAX_ALARMS)
    }

    companion object {
        /** Alarms a watch keeps. */
        const val MAX_ALARMS = 6
    }
}
