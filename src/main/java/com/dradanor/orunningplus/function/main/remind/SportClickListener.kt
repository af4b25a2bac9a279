/*
 * Sets the add-alarm page to the sport type: after resetTypeSelection, it sets isSport, shows the
 * selected icon and passes 3 to the presenter.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Sport icon: the alarm is a sport alarm (type 3). */
class SportClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetTypeSelection()
        activity.isSport = true
        activity.img_add_reminders_sport.setImageResource(R.mipmap.type_sport_select)
        // 3 is also the presenter's starting type, so this tap only changes the saved type after
        // another icon was chosen.
        activity.mPresenter.setType(3)
    }
}
