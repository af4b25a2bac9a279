/*
 * Toggles Sunday in the add-alarm page's repeat days, keeping the activity's flag, the button's
 * look and the presenter's day slot in step.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Sunday button: the alarm repeats on Sunday or no longer does. */
class SunRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag flips first, so the background and the 1 or 0 follow its new value; Sunday is
        // slot 0, the first character of repeat.
        activity.isSun = !activity.isSun
        if (activity.isSun) {
            activity.tv_reminder_add_repeat_sun.background = drawable
        } else {
            activity.tv_reminder_add_repeat_sun.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        activity.mPresenter.setSun(if (activity.isSun) 1 else 0)
    }
}
