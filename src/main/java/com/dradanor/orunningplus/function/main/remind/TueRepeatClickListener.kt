/*
 * Toggles Tuesday in the add-alarm page's repeat days, keeping the activity's flag, the button's
 * look and the presenter's day slot in step.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Tuesday button: the alarm repeats on Tuesday or no longer does. */
class TueRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag flips first, so the background and the 1 or 0 follow its new value; Tuesday is
        // slot 2, the third character of repeat.
        activity.isTue = !activity.isTue
        if (activity.isTue) {
            activity.tv_reminder_add_repeat_tue.background = drawable
        } else {
            activity.tv_reminder_add_repeat_tue.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        activity.mPresenter.setTue(if (activity.isTue) 1 else 0)
    }
}
