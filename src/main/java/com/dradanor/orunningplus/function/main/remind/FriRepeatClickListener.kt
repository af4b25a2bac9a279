/*
 * Friday toggle on the add-alarm screen. It flips the flag, shows the given drawable or the
 * unselected image, and passes 1 or 0 to the presenter.
 */
package com.dradanor.orunningplus.function.main.remind

import android.graphics.drawable.Drawable
import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Friday button: the alarm repeats on Friday or no longer does. */
class FriRepeatClickListener(private val activity: AddRemindActivity, private val drawable: Drawable) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isFri = !activity.isFri
        if (activity.isFri) {
            activity.tv_reminder_add_repeat_fri.background = drawable
        } else {
            activity.tv_reminder_add_repeat_fri.setBackgroundResource(R.mipmap.reminder_custom_unselect)
        }
        // This runs after the flip, so the presenter gets the new state; two taps end at 0.
        activity.mPresenter.setFri(if (activity.isFri) 1 else 0)
    }
}
