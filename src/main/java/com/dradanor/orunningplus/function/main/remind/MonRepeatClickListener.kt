/*
 * Monday toggle on the add-alarm screen. It flips the flag, shows the given drawable or the
 * unselected image, and passes 1 or 0 to the presenter.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Monday button: the alarm repeats on Monday or no longer does. */
class MonRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isMon = !activity.isMon
        if (activity.isMon) {
            activity.tv_reminder_add_repeat_mon.background = drawable
        } else {
            activity.tv_reminder_add_repeat_mon.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        // This runs after the flip, so the presenter gets the new state; two taps end at 0.
        activity.mPresenter.setMon(if (activity.isMon) 1 else 0)
    }
}
