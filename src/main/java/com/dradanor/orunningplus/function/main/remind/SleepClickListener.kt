/*
 * Sets the add-alarm page to the sleep type: after resetTypeSelection, it sets isSleep, shows the
 * selected icon and passes 6 to the presenter.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Sleep icon: the alarm is a bedtime alarm (type 6). */
class SleepClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetTypeSelection()
        activity.isSleep = true
        activity.img_add_reminders_sleep.setImageResource(R.mipmap.type_sleep_select)
        // save() stores this 6 as the RemindBean type.
        activity.mPresenter.setType(6)
    }
}
