package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import android.widget.ImageView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_physiology_goals_setting_pregnancy.*
import java.util.Calendar
import java.util.Date

/*
 * The rows of the pregnancy settings. A changed reminder setting posts event 8 (the screen shows
 * it and plans the due-date reminder again); a changed last period posts event 9.
 */

/** Shows a picker of up to three wheels on the pregnancy settings; [onSelect] gets the indexes. */
internal fun PhysiologyGoalsSettingPregnancyActivity.pick(
    title: String,
    first: List<String>,
    second: List<String>?,
    third: List<String>?,
    onSelect: (Int, Int, Int) -> Unit
) {
    OptionsPickerBuilder(this, OnOptionsSelectListener { o1, o2, o3, _ -> onSelect(o1, o2, o3) })
        .setTitleText(title)
        .setBgColor(cellBackColor).setCancelColor(textColor).setSubmitColor(textColor)
        .setTitleBgColor(cellBackColor).setTitleColor(textColor).setTextColorCenter(textColor)
        .setCancelText(getString(R.string.cancel))
        .setSubmitText(getString(R.string.ok))
        .build<String>()
        .apply {
            setNPicker(first, second, third)
            show()
        }
}

/** The date picked on the year, month and day wheels (the day wheel counts down from the last). */
internal fun PhysiologyGoalsSettingPregnancyActivity.pickedDate(year: String, month: Int, day: Int): Date =
    Calendar.getInstance().apply {
        clear()
        set(year.toInt(), month, 1)
        set(Calendar.DAY_OF_MONTH, dayList[day].toInt().coerceIn(1, getActualMaximum(Calendar.DAY_OF_MONTH)))
    }.time

/** How long before the due date the reminder comes: none, one day, two days or one week. */
class ReminderDayListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val choices = listOf(
            R.string.womensHealth_reminderNone, R.string.womensHealth_reminderOneDay,
            R.string.womensHealth_reminderTwoDay, R.string.womensHealth_reminderOneWeek
        ).map { activity.getString(it) }
        activity.pick(activity.getString(R.string.womensHealth_setting_pregnancySettings), choices, null, null) { index, _, _ ->
            SpHelper.put("PREGNANCY_REMIND_TIME_DAY", index)
            EventBus.getDefault().post(MessageEvent(8))
        }
    }
}

/** The time of day of the pregnancy reminder, kept as hour, minute and "HH.mm". */
class ReminderTimeListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pick(activity.getString(R.string.womensHealth_setting_pregnancySettings), activity.hourList, activity.minuteList, null) { h, m, _ ->
            val bean = activity.menstruationBean
            bean.pregnancyEndHour = activity.hourList[h].toInt()
            bean.pregnancyEndMinute = activity.minuteList[m].toInt()
            bean.pregnancyEndTime = activity.hourList[h] + "." + activity.minuteList[m]
            UserManager.getInstance().saveMenstruationBean(bean)
            activity.tv_time_remindertime.text = bean.pregnancyEndTime
            EventBus.getDefault().post(MessageEvent(8))
        }
    }
}

/** The first day of the last period; the due date follows from it. */
class LastMenstruationListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pick(activity.getString(R.string.womensHealth_setting_pregnancyTimeTitle), activity.yearList, activity.monthList, activity.dayList) { y, m, d ->
            activity.menstruationBean.pregnancyLastTimeMenstruation = activity.pickedDate(activity.yearList[y], m, d)
            UserManager.getInstance().saveMenstruationBean(activity.menstruationBean)
            activity.refreshDueDate()
            EventBus.getDefault().post(MessageEvent(9))
        }
    }
}

/**
 * The due date entered directly (when it is not worked out from the last period), in this year or
 * the next.
 */
class PregnancyEndListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val years = listOf(year, year + 1).map { it.toString() }
        activity.pick(activity.getString(R.string.womensHealth_setting_pregnancyTimeTitle), years, activity.monthList, activity.dayList) { y, m, d ->
            val due = activity.pickedDate(years[y], m, d)
            activity.menstruationBean.pregnancyDueDate = due
            UserManager.getInstance().saveMenstruationBean(activity.menstruationBean)
            activity.tv_time_pregnancy_end.text = activity.formatDate(due)
            EventBus.getDefault().post(MessageEvent(8))
        }
    }
}

/**
 * Switches how the due date is known: worked out from the last period ("STATION_PERIOD") or
 * entered directly; the screen is laid out again for the other way.
 */
class FinishListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        SpHelper.put("STATION_PERIOD", !SpHelper.getBoolean("STATION_PERIOD", false))
        activity.recreate()
    }
}

/** The info icons of the pregnancy settings open the page about pregnancy dates. */
class HowLongLastListener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startTo(MenstruationIntPregnancyActivity::class.java)
    }
}

typealias HowLongIntervalListener = HowLongLastListener

/** The last-period row folds open and shut; the arrow shows which ("first_confinement_setting"). */
class HowLongLast2Listener(private val activity: PhysiologyGoalsSettingPregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val open = !SpHelper.getBoolean("first_confinement_setting", true)
        SpHelper.put("first_confinement_setting", open)
        activity.rl_reminder_set_pregnancy_lastmenstruation.visibility = if (open) View.VISIBLE else View.GONE
        activity.findViewById<ImageView>(R.id.tv_time_howlonglast2).setImageResource(if (open) R.mipmap.women_down else R.mipmap.women_up)
    }
}

typealias HowLongLast2ReapplyListener = HowLongLast2Listener
