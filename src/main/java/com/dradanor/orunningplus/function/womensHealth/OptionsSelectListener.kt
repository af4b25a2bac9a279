/*
 * Applies a confirmed cycle-settings pick by type: it writes one field of the activity's
 * menstruation record and the matching row label, then saves the record, posts the cycle-change
 * event and, if the reminder switch is on, reschedules. The remind-day pick instead stores only
 * its index and returns early.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.them.ThemeTextView
import org.greenrobot.eventbus.EventBus

/**
 * Confirm of a cycle settings picker: stores the chosen option of [options] as the value [type]
 * names, shows it and, while the reminder is on, plans the period reminder again. The reminder
 * day is told to the screen as event {@link #TYPE_REMIND_DAY}, which shows and plans it.
 */
class OptionsSelectListener(
    private val type: Int,
    private val activity: PhysiologyGoalsSettingRemindActivity,
    private val options: List<String>
) : OnOptionsSelectListener {
    companion object {
        const val TYPE_CYCLE = 1
        const val TYPE_PERIOD = 2
        const val TYPE_START_REMINDER = 3
        const val TYPE_TIME = 4
        /**
         * TYPE_REMIND_DAY doubles as the MessageEvent code posted below.
         */
        const val TYPE_REMIND_DAY = 7
    }

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val bean = activity.menstruationInfo
        val dayUnit = activity.dayUnit
        when (type) {
            // Only the index is kept (0 none to 3 one week); the return skips the save and
            // reschedule below.
            TYPE_REMIND_DAY -> {
                SpHelper.put("REMINDTIMEDAY", options1)
                EventBus.getDefault().post(MessageEvent(TYPE_REMIND_DAY))
                return
            }
            TYPE_CYCLE -> {
                // The option text is a day count parsed to Int; a non-numeric option would throw
                // here.
                bean.periodMenstruation = options[options1].toInt()
                text(R.id.tv_time_cycle, bean.periodMenstruation.toString() + dayUnit)
            }
            TYPE_PERIOD -> {
                bean.period = options[options1].toInt()
                text(R.id.tv_time_end, bean.period.toString() + dayUnit)
            }
            TYPE_START_REMINDER -> {
                bean.startreminder = options[options1].toInt()
                text(
                    R.id.tv_time_startreminder,
                    activity.getString(R.string.womensHealth_homeDetail_physiologicalMenstrualFirst)
                        .replace("%s", bean.startreminder.toString())
                )
            }
            TYPE_TIME -> {
                // Stores wheel indexes, not parsed values; endTime joins the two option texts with
                // a colon.
                bean.endHour = options1
                bean.endMinute = options3
                bean.endTime = activity.hourOptions[options1] + ":" + activity.minuteOptions[options3]
                text(R.id.tv_time_remindertime, bean.endTime ?: "")
            }
        }
        // Every type but the remind day reaches here, so each change is saved and broadcast before
        // rescheduling.
        UserManager.getInstance().saveMenstruationBean(bean)
        EventBus.getDefault().post(MessageEvent("event_change_menstrual_cycle"))
        // The switch preference counts as on when it was never set.
        if (SpHelper.getBoolean("first_womens_health_setting", true)) {
            activity.scheduleMenstruationReminder()
        }
    }

    private fun text(id: Int, value: String) {
        activity.findViewById<ThemeTextView>(id).text = value
    }
}
