/*
 * Opens GestureActivity from the system settings screen on each tap of the raise-to-wake row; the
 * clicked view is not used.
 */
package com.dradanor.orunningplus.function.settings

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.advanced.GestureActivity

/** Raise-to-wake row: opens the gesture setting. */
class WakeClickListener(private val activity: SystemSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, GestureActivity::class.java))
    }
}
