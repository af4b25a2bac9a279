/*
 * Toggles Saturday in the add-alarm page's repeat days, keeping the activity's flag, the button's
 * look and the presenter's day slot in step.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Saturday button: the alarm repeats on Saturday or no longer does. */
class SatRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag flips first, so the background and the 1 or 0 sent to the presenter both follow
        // its new value; Saturday is the last character of repeat.
        activity.isSat = !activity.isSat
        if (activity.isSat) {
            activity.tv_reminder_add_repeat_sat.background = drawable
        } else {
            activity.tv_reminder_add_repeat_sat.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        activity.mPresenter.setSat(if (activity.isSat) 1 else 0)
    }
}
