/*
 * Sets the add-alarm page to the wake-up type: after resetTypeSelection, it sets isWake, shows the
 * selected icon and passes 1 to the presenter.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Wake icon: the alarm is a wake-up alarm (type 1). */
class WakeClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetTypeSelection()
        activity.isWake = true
        activity.img_add_reminders_wake.setImageResource(R.mipmap.type_wakeup_select)
        // save() stores this 1 as the RemindBean type.
        activity.mPresenter.setType(1)
    }
}
