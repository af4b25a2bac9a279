/*
 * Pregnancy reminder settings screen: initView builds the picker option lists, reads stored
 * preferences through SpHelper to set labels, the reminder switch, row visibility and theme
 * colours, and hands each clickable view a listener object that receives this activity. The shared
 * menstruationBean is updated and saved by refreshDueDate, which derives the due date as the last
 * menstruation date plus 280 days. The "STATION_PERIOD" preference picks one of two modes: either
 * the last menstruation and due date rows are editable, or only the end date row is. The activity
 * is subscribed to EventBus from onStart until onDestroy. Type 8 messages refresh the reminder
 * lead label and, when "first_pregnancy_setting" is set, re-arm the due date alarm through
 * ReminderAlarmHelper.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.app.AlarmManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.MenstruationBean

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.womensHealth.FinishListener
import com.dradanor.orunningplus.function.womensHealth.HowLongIntervalListener
import com.dradanor.orunningplus.function.womensHealth.HowLongLast2Listener
import com.dradanor.orunningplus.function.womensHealth.HowLongLast2ReapplyListener
import com.dradanor.orunningplus.function.womensHealth.HowLongLastListener
import com.dradanor.orunningplus.function.womensHealth.LastMenstruationListener
import com.dradanor.orunningplus.function.womensHealth.PregnancyEndListener
import com.dradanor.orunningplus.function.womensHealth.ReminderDayListener
import com.dradanor.orunningplus.function.womensHealth.ReminderTimeListener
import com.dradanor.orunningplus.function.womensHealth.SwitchCheckedListener
import com.dradanor.orunningplus.function.womensHealth.BackClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.alarm.ReminderAlarmHelper
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_physiology_goals_setting_pregnancy.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhysiologyGoalsSettingPregnancyActivity : BaseActivity() {
    /**
     * These unit labels are resolved from the application context once, when the activity object
     * is constructed, not each time they are used.
     */
    val hourUnit = OSportApplciation.getContext().resources.getString(R.string.time_unit_h)
    val minuteUnit = OSportApplciation.getContext().resources.getString(R.string.minuteshort)
    val physiologicalDaysLabel =
        OSportApplciation.getContext().resources.getString(R.string.physiological_days)
    val month =
        OSportApplciation.getContext().resources.getString(R.string.month)
    /**
     * Starts as a colour resource id; initView always overwrites both this and textColor with
     * resolved ARGB colour ints, either from the theme or from these same resources.
     */
    var cellBackColor = R.color.colorPrimary
    var textColor = R.color.white_date_text_color
    /**
     * Filled by initView with "00".."23"; minuteList gets "00".."59". Both are public, so listener
     * objects holding this activity can read them.
     */
    val hourList = mutableListOf<String>()
    /**
     * Reloaded from the stored bean in scheduleDueDateAlarm before the alarm time is built.
     */
    var pregnancyEndHour = 0
    var pregnancyEndMinute = 0
    val minuteList = mutableListOf<String>()
    /**
     * initView fills this with "2".."8", weekList with "1".."7" and pregnancyWeekList with
     * "21".."35".
     */
    val dayCountList = mutableListOf<String>()
    val weekList = mutableListOf<String>()
    val unitList = mutableListOf<String>()
    /**
     * Eleven entries starting at the current year and counting back, so index 0 is this year and
     * index 10 is ten years ago.
     */
    val yearList = mutableListOf<String>()
    val monthList=mutableListOf<String>()
    val dayList=mutableListOf<String>()
    val pregnancyWeekList=mutableListOf<String>()
    var reminderDayIndex = 2
    var endTime = "0:0"
    var flag = true
    companion object {
        const val ZERO = 0
    }
    /**
     * Fetched once at construction; initView and refreshDueDate change its fields, and
     * refreshDueDate passes it to saveMenstruationBean.
     */
    var menstruationBean: MenstruationBean =
        UserManager.getInstance().getMenstruationBean()
     /**
      * Shared calendar that scheduleDueDateAlarm changes in place; each call resets it with
      * setTime first, so day offsets from earlier calls do not pile up.
      */
     var calendar = Calendar.getInstance()

    /**
     * Overwritten on every formatDate call, so it only holds the pattern last used.
     */
    var dateFormat = "yyyy-MM-dd"
    fun refreshDueDate() {
        //   lastTimeMenstruation = pregnancyLastTimeMenstruation
        //   pregnancyDueDate     = lastTimeMenstruation + 280 天
        val lastTimeMenstruation = UserManager.getInstance().getMenstruationBean().pregnancyLastTimeMenstruation
        // Without a stored last menstruation date, neither label is updated and nothing is saved.
        if (lastTimeMenstruation != null) {
            tv_time_pregnancy_lastmenstruation.text = formatDate(lastTimeMenstruation)
            // A separate Calendar is used so the shared calendar field that the alarm code uses is
            // left alone. Example: a last period on day D gives a due date of D + 280 days, which
            // is 40 weeks.
            val calendarCopy = Calendar.getInstance()
            calendarCopy.time = lastTimeMenstruation
            calendarCopy.add(Calendar.DATE, 280)
            val due = calendarCopy.time
            tv_time_pregnancy_dueDate.text = formatDate(due)
            // Only in the "STATION_PERIOD" mode are the bean fields written. Subtracting 280 again
            // moves the copy back to the last menstruation date, which is stored alongside the new
            // due date.
            if(SpHelper.getBoolean("STATION_PERIOD",false)){
                menstruationBean.pregnancyDueDate = due
                calendarCopy.add(Calendar.DATE, -280)
                menstruationBean.pregnancyLastTimeMenstruation = calendarCopy.time
            }
            // The save runs whenever a last menstruation date exists, whatever the value of
            // "STATION_PERIOD".
            UserManager.getInstance().saveMenstruationBean(menstruationBean)
        }
    }
    fun scheduleDueDateAlarm(){
         // The due date is read from the stored bean; with none saved yet no alarm is set. The
         // reminder fires its lead days ("PREGNANCY_REMIND_TIME_DAY") before, at the saved end
         // hour and minute.
         val time =  UserManager.getInstance().getMenstruationBean().pregnancyDueDate
        pregnancyEndHour = UserManager.getInstance().getMenstruationBean().pregnancyEndHour
        pregnancyEndMinute = UserManager.getInstance().getMenstruationBean().pregnancyEndMinute
        // The end hour and minute fields have already been reloaded when a missing due date makes
        // this return early.
        calendar.setTime(time ?: return)
        val lead = SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0)
        // The stored lead value maps to days before the due date: 0, 1 and 2 are used as they are,
        // and any value above 2 means a full week. For example, 3 gives 7 days earlier.
        calendar.add(Calendar.DATE, -(if (lead > 2) 7 else lead))
        // Only hour and minute are replaced; seconds and milliseconds keep whatever the stored due
        // date carried.
        calendar.set(Calendar.HOUR_OF_DAY, pregnancyEndHour)
        calendar.set(Calendar.MINUTE, pregnancyEndMinute)
        Log.d("", "run:怀孕期=" + calendar.time)
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire while the device is in Doze
        // idle; older versions use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the helper holds no PendingIntent, no alarm is set and no error is raised.
            if (ReminderAlarmHelper.pendingIntent != null) {
                ReminderAlarmHelper.alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    ReminderAlarmHelper.pendingIntent
                )
            }
        } else {
            if (ReminderAlarmHelper.pendingIntent != null) {
                ReminderAlarmHelper.alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    ReminderAlarmHelper.pendingIntent
                )
            }
        }

    }
    fun formatDate(date: Date): String {
        // time_format 0 gives "yyyy-MM-dd", 1 gives "yyyy-dd-MM" and 2 gives "MM-dd-yyyy". The
        // default 3, or any other value, gives "dd-MM-yyyy". The preference is read up to three
        // times per call.
        dateFormat = if (SpHelper.getInt("time_format", 3) == 0) {
            "yyyy-MM-dd"
        } else if (SpHelper.getInt("time_format", 3) == 1) {
            "yyyy-dd-MM"
        } else if (SpHelper.getInt("time_format", 3) == 2) {
            "MM-dd-yyyy"
        } else {
            "dd-MM-yyyy"
        }
        return DateFormatter.date2Str(date, dateFormat)
    }

    /**
     * The synthetic view properties used throughout this class come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_physiology_goals_setting_pregnancy
    }


    /**
     * No work is done here; all screen setup is in initView.
     */
    override fun initData() {
    }


    override fun initView() {
        // The alarm helper is initialised before any alarm can be scheduled from this screen.
        ReminderAlarmHelper.getInstance(OSportApplciation.getContext()).initAlarm()
        for (i in 2..8) {
            dayCountList.add(i.toString())
        }
        for (i in 1..7) {
            weekList.add(i.toString())
        }
        for (i in 21..35) {
            pregnancyWeekList.add(i.toString())
        }

        unitList.add(physiologicalDaysLabel)

        for (i in 0..10) {
            yearList.add((DateUtils.getYear(Date()) - i).toString())
        }
        // Twelve short month names in calendar order, so index 0 is January and index 11 is
        // December.
        monthList.add(ResourceHelper.getString( R.string.shortjanuary))
        monthList.add(ResourceHelper.getString( R.string.shortfebruary))
        monthList.add(ResourceHelper. getString(R.string.shortmarch))
        monthList.add(ResourceHelper.getString( R.string.shortapril))
        monthList.add(ResourceHelper. getString(R.string.shortmay))
        monthList.add(ResourceHelper.getString( R.string.shortjune))
        monthList.add(ResourceHelper. getString(R.string.shortjuly))
        monthList.add(ResourceHelper.getString( R.string.shortaugust))
        monthList.add(ResourceHelper.getString( R.string.shortseptember))
        monthList.add(ResourceHelper.getString( R.string.shortoctober))
        monthList.add(ResourceHelper.getString( R.string.shortnovember))
        monthList.add(ResourceHelper.getString( R.string.shortdecember))
        tv_time_pregnancy_startreminder.setOnClickListener(ReminderDayListener(this))
        // Same mapping as the alarm lead: 0 means none, 1 and 2 mean that many days, and anything
        // higher means one week. onGetEvent repeats this mapping, so both places must change
        // together.
        if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 0) {
            tv_time_pregnancy_startreminder.setText(ResourceHelper.getString( R.string.womensHealth_reminderNone))
        } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 1) {
            tv_time_pregnancy_startreminder.setText(ResourceHelper.getString( R.string.womensHealth_reminderOneDay))
        } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 2) {
            tv_time_pregnancy_startreminder.setText(ResourceHelper.getString( R.string.womensHealth_reminderTwoDay))
        } else {
            tv_time_pregnancy_startreminder.setText(ResourceHelper.getString( R.string.womensHealth_reminderOneWeek))
        }
        // Holds lastDayOfMonth + 1 entries counting down to "0". For a 30-day current month that
        // is "30", "29" … "0", which is 31 entries.
        val lastDayOfMonth = DateUtils.getLastDayOfMonth(Date())
        for (i in 0..lastDayOfMonth) {
            dayList.add((DateUtils.getLastDayOfMonth(Date()) - i).toString())
        }

        // One loop fills both lists: every pass adds a zero-padded minute, and only passes 0..23
        // add an hour.
        for (i in 0..59) {
            val minuteStr: String = if (i > 9) {
                "$i"
            } else {
                "0$i"
            }
            minuteList.add(minuteStr)
            if (i < 24) {
                val hourStr: String = if (i > 9) {
                    "$i"
                } else {
                    "0$i"
                }
                hourList.add(hourStr)
            }
        }
        toolbar_setting_pregnancy_title.text =
            OSportApplciation.getContext().resources.getString(R.string.womensHealth_setting_pregnancySettings)
        iv_menstrual_cycle_setting_pregnancy_back.setOnClickListener(BackClickListener(this))
        // "first_pregnancy_setting", true by default, drives both the switch and the bean's isOpen
        // flag. The same key decides in onGetEvent whether the alarm is re-armed.
        if (SpHelper.getBoolean("first_pregnancy_setting", true)) {

            tb_time_setting_pregnancy_switch.isChecked =   true
            menstruationBean.isOpen =   true
        } else {
            tb_time_setting_pregnancy_switch.isChecked =   false
            menstruationBean.isOpen = false
        }
        // The listener is attached after isChecked has been assigned, so setting the initial state
        // does not trigger it.
        tb_time_setting_pregnancy_switch.setOnCheckedChangeListener(SwitchCheckedListener(this))
        // Shows the stored pregnancyEndTime string as it is, without going through formatDate.
        tv_time_remindertime.text = UserManager.getInstance().getMenstruationBean().pregnancyEndTime
        tv_time_remindertime.setOnClickListener(ReminderTimeListener(this))


        // A missing last menstruation date on this bean is filled with the current moment.
        if (menstruationBean.pregnancyLastTimeMenstruation == null) {
            menstruationBean.pregnancyLastTimeMenstruation = Date()
        }

        refreshDueDate()
        tv_time_pregnancy_lastmenstruation.setOnClickListener(LastMenstruationListener(this))
        UserManager.getInstance().getMenstruationBean().startreminder
        tv_time_howlonglast.setOnClickListener(HowLongLastListener(this))
        rl_reminder_set_pregnancy_howlonglast2.setOnClickListener(HowLongLast2Listener(this))

        // "first_confinement_setting", true by default, controls two things: whether the last
        // menstruation row is shown, and the arrow icon, which points down while the row is shown
        // and up while it is hidden.
        if (SpHelper.getBoolean("first_confinement_setting", true)) {
            rl_reminder_set_pregnancy_lastmenstruation.visibility = View.VISIBLE
        } else {
            rl_reminder_set_pregnancy_lastmenstruation.visibility = View.GONE
        }
        if (SpHelper.getBoolean("first_confinement_setting", true)) {
            tv_time_howlonglast2.setImageResource(R.mipmap.women_down)
        } else {
            tv_time_howlonglast2.setImageResource(R.mipmap.women_up)
        }
        iv_time_setting_pregnancy_howlonglast.setOnClickListener(HowLongIntervalListener(this))
        // Theme colours are applied only when a theme exists with a globalTextColor. The title bar
        // uses the nav colours, values use globalTextColor and secondary captions use
        // grayTextColor.
        val themeColorBean = getThemeColor()
        if (themeColorBean != null) {
            if (themeColorBean.globalTextColor != null) {
                rl_title_pregnancy_goals.setBackgroundColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navBackColor
                    )
                )
                toolbar_setting_pregnancy_title.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navTextColor
                    )
                )
                tv_time_setting_pregnancy_type.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_setting_type3.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_setting_type_pregnancy_lastmenstruation.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_setting_type_pregnancy_startreminder.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_setting_type_remindertime.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                iv_time_setting_pregnancy_howlonglast.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_howlonglast.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_setting_pregnancy_howlonglast.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.grayTextColor
                    )
                )
                tv_time_setting_pregnancy_howlonglast2.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.grayTextColor
                    )
                )
                tv_time_setting_pregnancy_end.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.grayTextColor
                    )
                )
                tv_time_setting_type_pregnancy_dueDate.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.grayTextColor
                    )
                )
                tv_time_pregnancy_dueDate.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_time_setting_pregnancy_howlonginterval.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.grayTextColor
                    )
                )
                tv_time_pregnancy_end.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_time_pregnancy_lastmenstruation.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_pregnancy_startreminder.setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                tv_time_remindertime.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                val backGroundColorLists = getBackGroundColorLists()
                // Exactly two background colours produce a left-to-right gradient. Otherwise the
                // first entry is used as a solid colour, and getOrNull passes null when the list
                // is empty or missing.
                if (backGroundColorLists != null && backGroundColorLists.size == 2) {
                    val colors = IntArray(2)
                    colors[0] =
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                    colors[1] =
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    val gradientDrawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                    rl_setting_pregnancy_bgk.background = gradientDrawable
                } else {
                    rl_setting_pregnancy_bgk.setBackgroundColor(
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.getOrNull(0)
                        )
                    )
                }
            }
        }

        // The back arrow and expand icon are tinted with navImageColor unless the theme is named
        // "white", in which case their tint is left unchanged.
        if (getThemeColor()?.navImageColor != null && !"white".equals(getThemeColor()?.themeName)) {
            // 颜色为空字符串时退回 R.color.white
            val navImageColor = getThemeColor()?.navImageColor
            iv_menstrual_cycle_setting_pregnancy_back.setColorFilter(
                if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(navImageColor)
            )
            val navImageColor2 = getThemeColor()?.navImageColor
            tv_time_howlonglast2.setColorFilter(
                if (TextUtils.isEmpty(navImageColor2)) ContextCompat.getColor(this, R.color.white)
                else Color.parseColor(navImageColor2)
            )
        }
        // Both fields become resolved colour ints here. An empty theme string falls back to white,
        // and having no theme text colour falls back to the resource colours.
        if (getThemeColor()?.globalTextColor != null) {
            val homeCellBackColor = getThemeColor()?.homeCellBackColor
            cellBackColor = if (TextUtils.isEmpty(homeCellBackColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(homeCellBackColor)
            val globalTextColor = getThemeColor()?.globalTextColor
            textColor = if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(this, R.color.white)
            else Color.parseColor(globalTextColor)
        } else {
            cellBackColor = ContextCompat.getColor(this, R.color.colorPrimary)
            textColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }
        // The pregnancy type row is shown only when a device is bound and "women_cycle_watch" is
        // true.
        if (UserManager.getInstance().getDeviceInfo().isBind) {
            if(SpHelper.getBoolean("women_cycle_watch", false)){
                rl_time_setting_pregnancy_type.setVisibility(View.VISIBLE);
            }else {
                rl_time_setting_pregnancy_type.setVisibility(View.GONE);
            }
        } else {
            rl_time_setting_pregnancy_type.setVisibility(View.GONE);
        }
        rl_reminder_set_finish.setOnClickListener(FinishListener(this))
        // A view keeps only one click listener, so this replaces the HowLongLast2Listener attached
        // earlier; clicks on this row go to HowLongLast2ReapplyListener.
        rl_reminder_set_pregnancy_howlonglast2.setOnClickListener(
            HowLongLast2ReapplyListener(
                this
            )
        )
        tv_time_pregnancy_end.setOnClickListener(PregnancyEndListener(this))
        // With "STATION_PERIOD" off, the last menstruation and due date rows show "none" and are
        // disabled, and only the end date row is editable. With it on, the opposite applies. The
        // iv_select and iv_noselect pairs switch visibility to mark which mode is active.
        if(!SpHelper.getBoolean("STATION_PERIOD",false)){
            iv_select.visibility=View.VISIBLE
            iv_select2.visibility=View.GONE
            iv_noselect2.visibility=View.VISIBLE
            iv_noselect.visibility=View.GONE
            tv_time_pregnancy_lastmenstruation.setEnabled(false)
            tv_time_pregnancy_dueDate.setEnabled(false)
            tv_time_pregnancy_lastmenstruation.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone))
            tv_time_pregnancy_dueDate.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone))
            // The end label shows the stored due date, or today when none is stored; this
            // activity's bean is then given today as its due date if it had none.
            val date= UserManager.getInstance().getMenstruationBean().pregnancyDueDate
            if(date!=null){
                tv_time_pregnancy_end.setText(formatDate(date))
            }else{
                tv_time_pregnancy_end.setText(formatDate(Date()))
            }
            if (menstruationBean.pregnancyDueDate== null) {
                menstruationBean.pregnancyDueDate=Date()
            }
            tv_time_pregnancy_end.setEnabled(true)
        }else{
            iv_select.visibility=View.GONE
            iv_select2.visibility=View.VISIBLE
            iv_noselect2.visibility=View.GONE
            iv_noselect.visibility=View.VISIBLE
            tv_time_pregnancy_end.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone))
            // Called again in this mode so both date labels are filled and, because
            // "STATION_PERIOD" is on, the due date and last menstruation fields are written and
            // saved.
            refreshDueDate()
            tv_time_pregnancy_lastmenstruation.setEnabled(true)
            tv_time_pregnancy_dueDate.setEnabled(true)
            tv_time_pregnancy_end.text = OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone)
        }


    }


    /**
     * Unsubscribing pairs with the registration done in onStart.
     */
    public override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Type 8 refreshes the reminder lead label from the stored preference and may re-arm the
        // alarm. Type 9 refreshes the last menstruation text. Any other type is ignored.
        if (event.type == 8) {
            if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 0) {
                tv_time_pregnancy_startreminder.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone))
            } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 1) {
                tv_time_pregnancy_startreminder.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneDay))
            } else if (SpHelper.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 2) {
                tv_time_pregnancy_startreminder.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderTwoDay))
            } else {
                tv_time_pregnancy_startreminder.setText(OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneWeek))
            }

            // 怀孕提醒开关打开时，按预产期设置提醒闹钟
            if (SpHelper.getBoolean("first_pregnancy_setting", true)) {
                scheduleDueDateAlarm()
            }
        } else if (event.type == 9) {
            // DateUtils.dateToString is used here instead of formatDate, so this text does not
            // follow the "time_format" preference.
            val lastMenstruation = UserManager.getInstance().getMenstruationBean().pregnancyLastTimeMenstruation
            tv_time_lastmenstruation.text = DateUtils.dateToString(lastMenstruation)

        }
    }

    /**
     * Subscribing here lets this activity receive type 8 and 9 messages posted by the listener
     * classes or elsewhere while it is started.
     */
    public override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }



    /**
     * No work is done here; setup happens in initView.
     */
    override fun initInfo() {

    }


    /**
     * Clicks are handled by the listener objects attached in initView, not here.
     */
    override fun onClick(v: View) {
    }
}
