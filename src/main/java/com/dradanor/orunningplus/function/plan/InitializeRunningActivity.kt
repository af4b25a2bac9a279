/*
 * Sets up a running-plan screen. initView reads the "TodayDataType" extra to pick the toolbar
 * title and store a matching goal index. When the theme defines a global text colour, it recolours
 * the views. It also wires a calendar whose date click saves the training start time and changes
 * which sections are visible. Seven repeat-day listeners and a plan-created listener each receive
 * this activity, and its public fields carry the screen's selection state. setBit toggles one bit
 * of an int flag.
 */
package com.dradanor.orunningplus.function.plan

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.calendarWeekView.Day
import com.dradanor.orunningplus.view.calendarWeekView.OneCalendarView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.function.plan.BackClickListener
import com.dradanor.orunningplus.function.plan.PlanCreatedClickListener
import com.dradanor.orunningplus.function.plan.RepeatFriClickListener
import com.dradanor.orunningplus.function.plan.RepeatMonClickListener
import com.dradanor.orunningplus.function.plan.RepeatSatClickListener
import com.dradanor.orunningplus.function.plan.RepeatSunClickListener
import com.dradanor.orunningplus.function.plan.RepeatThuClickListener
import com.dradanor.orunningplus.function.plan.RepeatTueClickListener
import com.dradanor.orunningplus.function.plan.RepeatWedClickListener
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager

import java.util.Calendar
import java.util.Date
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * State is kept in public fields so that the listener objects built with this instance can reach
 * it. Of these fields, only isTimeSet and timeFormat are written by this class's own code.
 */
class InitializeRunningActivity : BaseActivity() {
    var isDarkTheme: Boolean = false
    /**
     * Starts empty, and nothing in this class adds to it or reads it.
     */
    val mBitList = ArrayList<Int>()
    var isRepeatSelected: Boolean = false
    /**
     * Becomes true in the calendar date click, right after the start time is stored, and is never
     * reset here.
     */
    var isTimeSet: Boolean = false
    var hasGradientBackground: Boolean = false
    var isScheduleShown: Boolean = false
    var isNavColored: Boolean = false
    var isIconTinted: Boolean = false
    /**
     * Only an initial value: the date click reassigns it from the "time_format" setting before
     * every format call.
     */
    var timeFormat: String = "yyyy-MM-dd"

    override fun getLayoutId(): Int {
        return R.layout.activity_initialize_running
    }

    override fun initInfo() {

    }

    override fun initData() {

    }

    override fun initView() {
        // A missing extra falls back to DEFAULT_FLAG (0), which selects the first branch. For 0, 1
        // and 2, the same number is stored under "select_weeks_km_goals". Any other value matches
        // no branch, so the layout's title stays and nothing is stored.
        when (intent.getIntExtra("TodayDataType", DEFAULT_FLAG)) {
            0 -> {
                findViewById<ToolbarTextView>(R.id.toolbar_title).apply {
                    this.setText(OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content1))
                }
                SpHelper.put("select_weeks_km_goals", 0)
            }
            1 -> {
                findViewById<ToolbarTextView>(R.id.toolbar_title).apply {
                    this.setText(OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content2))
                }
                SpHelper.put("select_weeks_km_goals", 1)
            }
            2 -> {
                findViewById<ToolbarTextView>(R.id.toolbar_title).apply {
                    this.setText(OSportApplciation.getContext().resources.getString(R.string.plan_competitive_content1))
                }
                SpHelper.put("select_weeks_km_goals", 2)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this@InitializeRunningActivity))

        // All recolouring of text and backgrounds below runs only when the theme has a
        // globalTextColor; otherwise the layout's own colours stay. The back-arrow tint further
        // down is decided separately.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its layout colours only when the theme is named "white" and
            // ThemeManager reports light mode; any other mix recolours it.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                // A null or empty navBackColor falls back to R.color.white. A non-empty value goes
                // to Color.parseColor, which throws IllegalArgumentException on a string it cannot
                // parse.
                val navBackColor = getThemeColor()?.navBackColor
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                    if (navBackColor == "" || TextUtils.isEmpty(
                            navBackColor
                        )
                    )
                        resources.getColor(
                            R.color.white
                        )
                    else
                        Color.parseColor(navBackColor)
                )
                // The title follows the same rule, turning white when navTextColor is null or
                // empty.
                val navTextColor = getThemeColor()?.navTextColor
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    if (navTextColor == "" || TextUtils.isEmpty(
                            navTextColor
                        )
                    )
                        resources.getColor(
                            R.color.white
                        )
                    else
                        Color.parseColor(navTextColor)
                )
            }
            // The same globalTextColor is passed through ColorUtils.parseColor for all eighteen
            // labels from here to tv_connect_success, which include both sets of seven day views.
            findViewById<ThemeTextView>(R.id.tv_training_start_time).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_plan_running_day).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_rcpcat).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_sun1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_mon1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_tue1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_wed1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_thu1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_fri1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_add_repeat_sat1).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_plan_training_schedule).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_sun).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_mon).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_tue).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_wed).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_thu).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_fri).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_sat).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<ThemeTextView>(R.id.tv_connect_success).setTextColor(
                ColorUtils.parseColor(
                    getThemeColor()?.globalTextColor
                )
            )
            findViewById<LinearLayout>(R.id.ll_week_day).setBackgroundColor(
                ColorUtils.parseColor(
                    getThemeColor()?.homeCellBackColor
                )
            )
            //设置背景渐变
            if (getBackGroundColorLists()?.size == 2) {
                // Exactly two entries give a left-to-right gradient from the first colour to the
                // second. A list of any other size, or a null list, goes to the else branch.
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                findViewById<LinearLayout>(R.id.ll_initalize).background = gradientDrawable
            } else {
                // The else branch paints a flat colour from the first entry. getOrNull(0) passes
                // null when the list is empty or missing.
                findViewById<LinearLayout>(R.id.ll_initalize).setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.getOrNull(0)
                    )
                )
            }
        }

        // The back arrow is tinted only when navImageColor is set and the theme is not named
        // "white"; unlike the toolbar, light mode plays no part. An empty value falls back to
        // white.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                val navImageColor = getThemeColor()?.navImageColor
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    if (navImageColor == "" || TextUtils.isEmpty(
                            navImageColor
                        )
                    )
                        resources.getColor(
                            R.color.white
                        )
                    else
                        Color.parseColor(navImageColor)
                )
            }

        }
        // CalendarChangeListener only logs month changes.
        findViewById<OneCalendarView>(R.id.ocv_calendar).setOnCalendarChangeListener(CalendarChangeListener())
        findViewById<OneCalendarView>(R.id.ocv_calendar).setOneCalendarClickListener(object : OneCalendarView.OneCalendarClickListener {
            override fun dateOnClick(day: Day?, chooseMonth: Int) {
                val date: Date? = day?.date
                val myDate = Calendar.getInstance()
                myDate.time = date
                // The clicked date is moved back 1900 years before it is shown or stored. For
                // example, a date whose year reads 3925 becomes 2025, and that shifted value is
                // what the label and "training_start_time" get.
                myDate.add(Calendar.YEAR, -1900)
                val newdate: Date = myDate.time
                // "time_format" defaults to 3 when unset. Values 0, 1 and 2 pick their own
                // patterns, and any other value, including the default, gives dd-MM-yyyy. For
                // example, a stored 2 shows 31 December 2025 as 12-31-2025.
                if(SpHelper.getInt("time_format",3) == 0){
                    timeFormat = "yyyy-MM-dd"
                }else if(SpHelper.getInt("time_format",3) == 1){
                    timeFormat = "yyyy-dd-MM"
                }else if(SpHelper.getInt("time_format",3) == 2){
                    timeFormat = "MM-dd-yyyy"
                }else{
                    timeFormat = "dd-MM-yyyy"
                }
                findViewById<ThemeTextView>(R.id.tv_training_start_time).text = DateFormatter.date2Str(newdate, timeFormat)
                // Date.time is milliseconds since the epoch, so the setting holds the shifted date
                // as a Long.
                SpHelper.put("training_start_time",newdate.time)
                isTimeSet = true
                AppLogger.log("输出getSecond${newdate.time}")
                // After a pick, the start-time row, the bubble and the repeat section appear,
                // while the calendar and the schedule row are hidden.
                findViewById<RelativeLayout>(R.id.rl_training_start_time).visibility = View.VISIBLE
                findViewById<OneCalendarView>(R.id.ocv_calendar).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_plan_training_schedule).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_dialog_bubble_question).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_add_rcpcat).visibility = View.VISIBLE
            }

            //当长按某个日期的时候回调这个方法
            override fun dateOnLongClick(day: Day?, chooseMonth: Int) {
            }
        })


        // One icon, tinted with R.color.remind_repeat_selected, is built once, and that same
        // instance goes to all seven repeat-day listeners together with this activity.
        var checkedIcon: Drawable = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.reminder_custom_select)!!
        checkedIcon.setTint(
            ContextCompat.getColor(
                OSportApplciation.getContext(),
                R.color.remind_repeat_selected
            )
        )
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_sun).setOnClickListener(RepeatSunClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_mon).setOnClickListener(RepeatMonClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_tue).setOnClickListener(RepeatTueClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_wed).setOnClickListener(RepeatWedClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_thu).setOnClickListener(RepeatThuClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_fri).setOnClickListener(RepeatFriClickListener(this,checkedIcon))
        findViewById<ThemeTextView>(R.id.tv_reminder_add_repeat_sat).setOnClickListener(RepeatSatClickListener(this,checkedIcon))

        findViewById<LinearLayout>(R.id.ll_plan_created).setOnClickListener(
            PlanCreatedClickListener(this)
        )
    }

    /**
     * Returns curFlag with one bit set or cleared, without storing the result anywhere. bit is a
     * 0-based position: setBit(true, 2, 1) gives 5, and setBit(false, 0, 5) gives 4. Because Int
     * shl uses only the low five bits of the distance, a bit of 33 acts like 1.
     */
    fun setBit(set: Boolean, bit: Int, curFlag: Int): Int {
        return if (set) {
            curFlag or (1 shl bit)
        } else {
            curFlag and (1 shl bit).inv()
        }
    }

    /**
     * Empty: the clicks wired in initView go to their own listener objects instead.
     */
    override fun onClick(v: View) {

    }

    /**
     * This is a nested class, not an inner one, so it has no reference to the activity and can
     * only log.
     */
    class CalendarChangeListener : OneCalendarView.OnCalendarChangeListener {
        override fun nextMonth() {
            AppLogger.log("nextMonth ")
        }

        override fun prevMonth() {
            AppLogger.log("prevMonth ")
        }

    }

    companion object {
        /**
         * Used when "TodayDataType" is missing; being 0, it picks the first title branch in
         * initView.
         */
        const val DEFAULT_FLAG = 0
    }
}
