/*
 * Runs the settings screen for menstrual-cycle reminders and keeps its labels, option lists and
 * alarm in step with the stored menstruation data and preferences. initView fills the picker
 * option lists, shows the stored values, attaches the click listeners, applies the theme colours
 * and sets the colours that showOptionsPicker later uses. The activity registers with EventBus in
 * onStart and unregisters in onDestroy; in between, onGetEvent handles type 7 by refreshing the
 * days-before label and rescheduling the alarm, and type 9 by redrawing the last-period date.
 * scheduleMenstruationReminder works out the next trigger from the last period date, cycle length,
 * days-before setting and end time, then sets one exact wake-up alarm.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.app.AlarmManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.suke.widget.SwitchButton
import com.dradanor.common.utils.DateFormatter as DateFormatUtils
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.womensHealth.CycleDaysClickListener
import com.dradanor.orunningplus.function.womensHealth.ReminderDayClickListener
import com.dradanor.orunningplus.function.womensHealth.BackClickListener
import com.dradanor.orunningplus.function.womensHealth.HowLongLastClickListener
import com.dradanor.orunningplus.function.womensHealth.SwitchCheckedListener
import com.dradanor.orunningplus.function.womensHealth.ReminderTimeClickListener
import com.dradanor.orunningplus.function.womensHealth.HowLongIntervalClickListener
import com.dradanor.orunningplus.function.womensHealth.StartReminderClickListener
import com.dradanor.orunningplus.function.womensHealth.CalendarClickListener
import com.dradanor.orunningplus.function.womensHealth.PeriodClickListener
import com.dradanor.orunningplus.function.womensHealth.OptionsSelectListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.alarm.ReminderAlarmHelper as AlarmHelper
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.AppLogger as LogUtils
import com.dradanor.orunningplus.utils.SpHelper as PreferenceUtils
import com.dradanor.orunningplus.utils.ResourceHelper as ResUtils
import com.dradanor.common.utils.DateFormatter as TimeUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhysiologyGoalsSettingRemindActivity : BaseActivity() {
    //    根据主题运动目标提醒设置 全局文字色  globalTextColor  灰色文字色grayTextColor  nav顶部导航背景 navBackColor  nav文字色 navTextColor  主题色  themeColor  主题背景色渐变色组   backGround
    val hourUnit = ResUtils.getString(R.string.time_unit_h)
    val minuteUnit = ResUtils.getString(R.string.minuteshort)
    val dayUnit = ResUtils.getString(R.string.physiological_days)
    private val monthUnit = ResUtils.getString(R.string.month)
    /**
     * Starts as a colour resource ID. initView replaces it with a resolved colour int, so
     * showOptionsPicker should only be called after initView.
     */
    var primaryColor = R.color.colorPrimary
    /**
     * The JvmName annotations rename the generated accessors to getPickerTitleColor and
     * setPickerTitleColor, so they do not clash with Activity's own getTitleColor and
     * setTitleColor. Like primaryColor, it holds a resource ID until initView stores a resolved
     * colour int.
     */
    @get:JvmName("getPickerTitleColor") @set:JvmName("setPickerTitleColor") var titleColor = R.color.white_date_text_color
    /**
     * All option lists start empty. initView appends to them once, and they are later handed to
     * showOptionsPicker as the wheel contents.
     */
    val hourOptions = ArrayList<String>()
    val minuteOptions = ArrayList<String>()
    val reminderDayOptions = ArrayList<String>()
    val weekOptions = ArrayList<String>()
    val periodUnitOptions = ArrayList<String>()
    val yearOptions = ArrayList<String>()
    val monthOptions = ArrayList<String>()
    val yearRangeOptions = ArrayList<String>()
    val cycleDayOptions = ArrayList<String>()

    companion object {
        //初始化状态
        const val INITIAL_STATE = 0
    }

    var selectedCycleIndex = 1
    var defaultCycleDays = 2

    var endTimeText = "0:0"  //结束时间
    var endHour = 0
    var endMinute = 0
    var periodDays = 2           // 月经持续天数初始值
    var cycleLength = 21          // 周期天数初始值
    var reminderDays = 2  // 默认是2天前提醒


    /**
     * Read once when the activity is built. initView writes isOpen and a default
     * lastTimeMenstruation into this object, while most other reads in this class go back to
     * UserManager.
     */
    var menstruationInfo = UserManager.getInstance().getMenstruationBean()
    var alarmHelper: AlarmHelper = AlarmHelper.getInstance(ResUtils.getContext())
    /**
     * Shared, mutable Calendar. scheduleMenstruationReminder overwrites its time on every call, so
     * no other code should rely on what it holds.
     */
    var calendar = Calendar.getInstance()
    /**
     * Overwritten by every formatDate call with the pattern picked from the time_format
     * preference.
     */
    var dateFormat = "yyyy-MM-dd"

    /**
     * 设置生理周期提醒
     */
    fun scheduleMenstruationReminder() {

        // 设置提醒时间
        var reminderday = 2
        // REMINDTIMEDAY maps to a day offset: 0 gives 0, 1 gives 1, 2 gives 2, and any other
        // stored value gives 7. A value of 0 leaves the alarm on the predicted start day itself.
        if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 0) {
            //不提醒
            reminderday = 0
        } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 1) {
            //1天
            reminderday = 1
        } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 2) {
            //两天
            reminderday = 2
        } else {
            //一周
            reminderday = 7
        }

        // Needs a non-null last period date, because it is assigned straight to calendar.time
        // below. initView fills in today's date when the bean holds none.
        var lasttiem = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
        var periodMenstruation = UserManager.getInstance().getMenstruationBean().periodMenstruation

        //结束时间
        this.endHour = UserManager.getInstance().getMenstruationBean().endHour
        this.endMinute = UserManager.getInstance().getMenstruationBean().endMinute
        calendar.time = lasttiem

        //周期天数减去提前提醒的天数
        calendar.add(Calendar.DATE, periodMenstruation - reminderday)
        //设置小时
        calendar.set(Calendar.HOUR_OF_DAY, endHour)
        calendar.set(Calendar.MINUTE, endMinute)
        // A last period more than a cycle ago: the reminder comes before the next predicted start.
        while (periodMenstruation > 0 && calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, periodMenstruation)
        }


        //核心代码 设置生理周期
        var am = AlarmHelper.alarmManager
        // From API 23 on, setExactAndAllowWhileIdle lets the alarm fire even while the device is
        // in Doze. Older versions use plain setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,  // 触发时间
                AlarmHelper.pendingIntent
            );
            Log.d("", "run:输出生理周期pendingIntent==")
        } else {
            am.setExact(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,  // 触发时间
                AlarmHelper.pendingIntent
            );
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, so the view updates below can touch the UI directly. Events
     * arrive only between onStart's registration and onDestroy's unregistration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            // Type 7 uses the same REMINDTIMEDAY mapping as initView and
            // scheduleMenstruationReminder, so any value above 2 shows the one-week label.
            7 -> {
                if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 0) {
                    //不提醒
                    findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderNone)
                } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 1) {
                    //1天
                    findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneDay)
                } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 2) {
                    //两天
                    findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderTwoDay)
                } else {
                    //一周
                    findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                        OSportApplciation.getContext().resources.getString(R.string.womensHealth_reminderOneWeek)
                }
                // Reschedules only while the "first_womens_health_setting" flag is true. That
                // flag, default true, is the same one initView uses to set the switch.
                val isOpen = PreferenceUtils.getBoolean("first_womens_health_setting", true)
                if (isOpen) {
                    //设置提醒
                    scheduleMenstruationReminder()
                }
            }

            // Type 9 reads the date from UserManager again, so the label shows whatever the bean
            // now holds, formatted with the current time_format preference.
            9 -> {

                var lastTimeMenstruation = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
                findViewById<ThemeTextView>(R.id.tv_time_lastmenstruation).text =
                    formatDate(lastTimeMenstruation)
                LogUtils.log("输出ddd" + lastTimeMenstruation)

            }
        }
    }



    /**
     * Registration happens here rather than in initView, so events from other screens reach this
     * activity only after it has started.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_physiology_goals_setting_remind
    }

    override fun initData() {}

    override fun initInfo() {}

    override fun onClick(v: View) {}

    /**
     * Sets the alarm helper up first, then builds the option lists, binds the stored values and
     * listeners, and applies theme colours. Every list is filled with add, so running this twice
     * on the same instance would append the entries again.
     */
    override fun initView() {
        alarmHelper.initAlarm()

        // Produces the strings "2" to "8", seven entries; until leaves out the upper bound.
        for (i in 2 until 9) {
            reminderDayOptions.add(i.toString())
        }


        // Produces "1" to "7".
        for (i in 1 until 8) {
            weekOptions.add(i.toString())
        }

        //周期的天数
        for (i in 21 until 36) {
            cycleDayOptions.add(i.toString())
        }

        // 天数单位
        periodUnitOptions.add(dayUnit)

        // Eleven years counting down from the current year, for example 2030 down to 2020 if the
        // current year were 2030.
        for (i in 0 until 11) {
            yearOptions.add((TimeUtils.getYear(Date()) - i).toString())
        }


        monthOptions.add(ResUtils.getString(R.string.shortjanuary))
        monthOptions.add(ResUtils.getString(R.string.shortfebruary))
        monthOptions.add(ResUtils.getString(R.string.shortmarch))
        monthOptions.add(ResUtils.getString(R.string.shortapril))
        monthOptions.add(ResUtils.getString(R.string.shortmay))
        monthOptions.add(ResUtils.getString(R.string.shortjune))
        monthOptions.add(ResUtils.getString(R.string.shortjuly))
        monthOptions.add(ResUtils.getString(R.string.shortaugust))
        monthOptions.add(ResUtils.getString(R.string.shortseptember))
        monthOptions.add(ResUtils.getString(R.string.shortoctober))
        monthOptions.add(ResUtils.getString(R.string.shortnovember))
        monthOptions.add(ResUtils.getString(R.string.shortdecember))

        // The entries run down from the value TimeUtils.getMonth returns to 0. If it returns 4,
        // the list is "4","3","2","1","0". The >= 0 check leaves the list empty for a negative
        // result.
        val currentMonth = TimeUtils.getMonth(Date())
        if (currentMonth >= 0) {
            for (i in 0..currentMonth) {
                yearRangeOptions.add((TimeUtils.getMonth(Date()) - i).toString())
            }
        }

        // One loop fills both lists with two-digit strings: minutes "00" to "59" and, for i below
        // 24, hours "00" to "23".
        for (i in 0 until 60) {
            minuteOptions.add("${if (i > 9) "" else "0"}${i}")
            if (i < 24) {
                hourOptions.add(if (i > 9) "${i}" else "0${i}")
            }
        }

        findViewById<ToolbarTextView>(R.id.toolbar_setting_remind_title).text =
            ResUtils.getString(R.string.physiological_menstruation_setting)


        //设置返回键
        findViewById<ImageView>(R.id.iv_menstrual_cycle_setting_remind_back).setOnClickListener(
            BackClickListener(this)
        )
        findViewById<ThemeTextView>(R.id.iv_time_setting_howlonglast).setOnClickListener(HowLongLastClickListener(this))

        findViewById<RelativeLayout>(R.id.rl_womensHealth_menstruationCalender).setOnClickListener(
            CalendarClickListener(this))


        //没有设置过就为true 否则就是false
        if (PreferenceUtils.getBoolean("first_womens_health_setting", true)) {
            //打开
            findViewById<SwitchButton>(R.id.tb_time_setting_switch).setChecked(true)
            // The switch state and isOpen follow the "first_womens_health_setting" flag, which
            // defaults to true when it has never been stored.
            menstruationInfo.isOpen = true
        } else {
            //关闭
            findViewById<SwitchButton>(R.id.tb_time_setting_switch).setChecked(false)
            menstruationInfo.isOpen = false
        }

        LogUtils.log("不是实时数据存储==" + menstruationInfo.isOpen)

        // The listener is attached after setChecked, so setting the initial state here does not
        // pass through SwitchCheckedListener.
        findViewById<SwitchButton>(R.id.tb_time_setting_switch).setOnCheckedChangeListener(SwitchCheckedListener(this))

        //提醒时间
        findViewById<ThemeTextView>(R.id.tv_time_remindertime).text =
            UserManager.getInstance().getMenstruationBean().endTime
        // The reminder-time label shows the bean's endTime string exactly as stored. The alarm
        // itself is built from endHour and endMinute.
        findViewById<ThemeTextView>(R.id.tv_time_remindertime).setOnClickListener(ReminderTimeClickListener(this))

        //几天前提醒
        findViewById<ThemeTextView>(R.id.tv_time_remindertime2).setOnClickListener(ReminderDayClickListener(this))

        // Same four-way REMINDTIMEDAY mapping as in onGetEvent, but the strings come through
        // ResUtils instead of the application context.
        if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 0) {
            //不提醒
            findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                ResUtils.getString(R.string.womensHealth_reminderNone)
        } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 1) {
            //1天
            findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                ResUtils.getString(R.string.womensHealth_reminderOneDay)
        } else if (PreferenceUtils.getInt("REMINDTIMEDAY", 0) == 2) {
            //两天
            findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                ResUtils.getString(R.string.womensHealth_reminderTwoDay)
        } else {
            //一周
            findViewById<ThemeTextView>(R.id.tv_time_remindertime2).text =
                ResUtils.getString(R.string.womensHealth_reminderOneWeek)
        }

        // 新增周期长度入口
        //设置默认值
        val cycleDays = Ref.IntRef()
        // The cycle length is wrapped in an IntRef, so this method and CycleDaysClickListener
        // share one mutable holder instead of a copied int.
        cycleDays.element = UserManager.getInstance().getMenstruationBean().periodMenstruation
        findViewById<ThemeTextView>(R.id.tv_time_cycle).text =
            cycleDays.element.toString() + dayUnit
        // The label is built as the number followed by dayUnit, for example 28 plus the day unit
        // string.
        findViewById<ThemeTextView>(R.id.tv_time_cycle).setOnClickListener(CycleDaysClickListener(cycleDays, this))


        //获取上次月经时间
        if (menstruationInfo.lastTimeMenstruation == null) {
            // Falls back to today when no last period date is stored, so later date formatting and
            // alarm scheduling have a date to work with.
            menstruationInfo.lastTimeMenstruation = Date()
        }

        //显示上次月经时间
        var lastTimeMenstruation = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
        // The value is read from UserManager again and checked for null before formatting, so the
        // label is only set when a date exists.
        if (lastTimeMenstruation != null) {
            findViewById<ThemeTextView>(R.id.tv_time_lastmenstruation).text =
                formatDate(lastTimeMenstruation)
        }


        //月经持续时间
        //设置默认值
        val endValue = Ref.IntRef()
        // The period length gets the same IntRef treatment as the cycle length and is shared with
        // PeriodClickListener.
        endValue.element = UserManager.getInstance().getMenstruationBean().period
        findViewById<ThemeTextView>(R.id.tv_time_end).text = endValue.element.toString() + dayUnit
        findViewById<ThemeTextView>(R.id.tv_time_end).setOnClickListener(PeriodClickListener(endValue, this))

        // 几天开始提醒 是 x 天后
        //设置默认值
        val startreminder = Ref.IntRef()
        startreminder.element = UserManager.getInstance().getMenstruationBean().startreminder
        // The number is put into the template by a literal replace of "%s" rather than by string
        // formatting. Every "%s" in the string is replaced, and other format codes are left
        // untouched.
        findViewById<ThemeTextView>(R.id.tv_time_startreminder).text =
            ResUtils.getString(R.string.womensHealth_homeDetail_physiologicalMenstrualFirst).replace(
                "%s",
                startreminder.element.toString()
            )
        findViewById<ThemeTextView>(R.id.tv_time_startreminder).setOnClickListener(StartReminderClickListener(startreminder, this))

        findViewById<ImageView>(R.id.tv_time_howlonglast).setOnClickListener(HowLongIntervalClickListener(this))




        // Theme colours are applied only when the theme defines globalTextColor. Otherwise the
        // colours from the layout stay in place.
        if (getThemeColor()?.globalTextColor != null) {
            //顶部背景布局
            findViewById<RelativeLayout>(R.id.rl_title_goals).setBackgroundColor(
                ColorUtils.parseColor(getThemeColor()?.navBackColor)
            )
            //顶部文字色
            findViewById<ToolbarTextView>(R.id.toolbar_setting_remind_title).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.navTextColor)
            )

            //主目标文字
            findViewById<ThemeTextView>(R.id.tv_time_setting_type).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_setting_type3).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //周期长度
            findViewById<ThemeTextView>(R.id.tv_time_setting_type_cycle).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //上次月经时间
            findViewById<ThemeTextView>(R.id.tv_time_setting_type_lastmenstruation).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //几天开始提醒 是 x 天后
            findViewById<ThemeTextView>(R.id.tv_time_setting_type_startreminder).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //提醒时间
            findViewById<ThemeTextView>(R.id.tv_time_setting_type_remindertime).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //月经持续解释
            findViewById<ThemeTextView>(R.id.iv_time_setting_howlonglast).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_time_setting_howlonglast).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_time_setting_howlonginterval).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.grayTextColor
                )
            )

            //输入的内容
            findViewById<ThemeTextView>(R.id.tv_time_end).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_cycle).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_lastmenstruation).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_startreminder).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_remindertime).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //几天前提醒
            findViewById<ThemeTextView>(R.id.tv_time_setting_type_remindertime2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_remindertime2).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            findViewById<ThemeTextView>(R.id.tv_time_womensHealth_menstruationCalender).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )

            //背景
            findViewById<RelativeLayout>(R.id.rl_title_goals).setBackgroundColor(
                ColorUtils.parseColor(
                    getThemeColor()?.navBackColor
                )
            )
            // Exactly two background colours give a left-to-right gradient. Any other count uses
            // the first entry, or null when the list is empty or missing, through getOrNull.
            if (getBackGroundColorLists()?.size == 2) {
                //渐变色
                val colors = intArrayOf(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.get(0)
                    ), ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                findViewById<RelativeLayout>(R.id.rl_setting_remind_bgk).setBackground(gradient)
            } else {
                findViewById<RelativeLayout>(R.id.rl_setting_remind_bgk).setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
        }


        //顶部图标也跟着改变
        if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white"
        ) {
            // The back icon is tinted only for themes not named "white" that define navImageColor.
            // An empty string there falls back to white.
            val navImageColor = getThemeColor()?.navImageColor
            findViewById<ImageView>(R.id.iv_menstrual_cycle_setting_remind_back).setColorFilter(
                if (TextUtils.isEmpty(
                        navImageColor
                    )
                ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                    navImageColor
                )
            )
        }


        //选择器的颜色
        if (getThemeColor()?.globalTextColor != null) {
            // homeCellBackColor becomes the picker background and globalTextColor the picker title
            // colour. An empty value falls back to white in either case.
            var bgcolor: String? = getThemeColor()?.homeCellBackColor
            // In the themed branch primaryColor and titleColor hold parsed colour ints, or
            // white if the value is empty. In the else branch they are resolved through
            // ContextCompat. Either way they go straight to the picker as colours.
            primaryColor =
                (if (TextUtils.isEmpty(
                        bgcolor
                    )
                ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                    bgcolor
                ))


            bgcolor = getThemeColor()?.globalTextColor
            titleColor =
                (if (TextUtils.isEmpty(bgcolor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                    bgcolor
                ))
        } else {
            // Without theme text colours, the defaults come from the colour resources. This turns
            // the initial resource IDs into actual colour ints.
            primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            titleColor = ContextCompat.getColor(this, R.color.white_date_text_color)
        }


        //设备已绑定且设置中支持月经周期时显示
        if (UserManager.getInstance().getDeviceInfo().isBind
            && PreferenceUtils.getBoolean("women_cycle_watch", false)
        ) {
            //显示
            findViewById<RelativeLayout>(R.id.rl_time_setting_type).visibility =
                View.VISIBLE
        } else {
            //不显示
            findViewById<RelativeLayout>(R.id.rl_time_setting_type).visibility =
                View.GONE
        }


    }

    /**
     * 选择器
     * @params 标题   当前的选择类型   list数据   第二组数据   目前选中的
     */
    fun showOptionsPicker(
        title: String,
        type: Int,
        options: List<String>,
        options2: List<String>,
        selectedOption: Int
    ) {
        // OptionsSelectListener receives the type and the first-column list, so a selection can be
        // related to the list it came from. The title and background use the colours initView
        // prepared; the submit, cancel and centre text use getIconColor.
        val pvOptions = OptionsPickerBuilder(this, OptionsSelectListener(type, this, options))
            .setTitleColor(titleColor)
            .setSubmitColor(getIconColor())
            .setCancelColor(getIconColor())
            .setTitleText(title)
            .setSubmitText(getString(R.string.ok))
            .setCancelText(getString(R.string.button_cancel))
            .setSelectOptions(selectedOption)
            .setLabels(null, null, null)
            .isCenterLabel(true)
            .setTextColorCenter(getIconColor())
            .setDecorView(
                this.window.decorView.findViewById(android.R.id.content) as ViewGroup
            )
            .setTitleBgColor(primaryColor)
            .setBgColor(primaryColor)
            .build<String>()

        // Sets independent, unlinked wheels: the first and third columns come from options and
        // options2, and the middle column is null. setSelectOptions above selects only the first
        // column's index.
        pvOptions.setNPicker(
            options,
            null,
            options2
        )
        pvOptions.show()
    }

    /**
     * The pattern is picked from time_format each call. A missing preference reads as 3, and any
     * value other than 0, 1 or 2 gives "dd-MM-yyyy".
     */
    fun formatDate(date: Date?): String {
        // time_format00=2000-12-10 01=2000-10-12 02=12-10-2000 010-12-2000
        if (PreferenceUtils.getInt("time_format", 3) == 0) {
            dateFormat = "yyyy-MM-dd"
        } else if (PreferenceUtils.getInt("time_format", 3) == 1) {
            dateFormat = "yyyy-dd-MM"
        } else if (PreferenceUtils.getInt("time_format", 3) == 2) {
            dateFormat = "MM-dd-yyyy"
        } else {
            dateFormat = "dd-MM-yyyy"
        }

        // The date is passed on as it is, so a null date is left to DateFormatUtils to handle.
        return DateFormatUtils.date2Str(date, dateFormat)
    }

}
