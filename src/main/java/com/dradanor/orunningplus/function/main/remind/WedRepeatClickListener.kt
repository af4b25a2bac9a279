/*
 * Toggles Wednesday in the add-alarm page's repeat days, keeping the activity's flag, the button's
 * look and the presenter's day slot in step.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Wednesday button: the alarm repeats on Wednesday or no longer does. */
class WedRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag flips first, so the background and the 1 or 0 follow its new value; Wednesday
        // is slot 3, the fourth character of repeat.
        activity.isWed = !activity.isWed
        if (activity.isWed) {
            activity.tv_reminder_add_repeat_wed.background = drawable
        } else {
            activity.tv_reminder_add_repeat_wed.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        activity.mPresenter.setWed(if (activity.isWed) 1 else 0)
    }
}
