/*
 * Meeting icon on the add-alarm screen. It clears the other type selections, marks meeting, shows
 * its selected image and sets presenter type 2.
 */
package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_add_remind.*

/** Meeting icon: the alarm is a meeting alarm (type 2). */
class MeetingClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other selections are cleared first, so only one type icon looks selected.
        activity.resetTypeSelection()
        activity.isMeeting = true
        activity.img_add_reminders_meeting.setImageResource(R.mipmap.type_meeting_select)
        activity.mPresenter.setType(2)
    }
}
