package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View

/**
 * Leaves the card manager without saving.
 */
class BackClickListener(private val activity: ManagerSpecificActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
