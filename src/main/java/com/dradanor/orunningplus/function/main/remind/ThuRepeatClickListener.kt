/*
 * Toggles Thursday in the add-alarm page's repeat days, keeping the activity's flag, the button's
 * look and the presenter's day slot in step.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Thursday button: the alarm repeats on Thursday or no longer does. */
class ThuRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag flips first, so the background and the 1 or 0 follow its new value; Thursday is
        // slot 4, the fifth character of repeat.
        activity.isThu = !activity.isThu
        if (activity.isThu) {
            activity.tv_reminder_add_repeat_thu.background = drawable
        } else {
            activity.tv_reminder_add_repeat_thu.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        activity.mPresenter.setThu(if (activity.isThu) 1 else 0)
    }
}
