/*
 * Shows a themed menstruation calendar and sorts a tapped date into a period, ovulation,
 * fertile-window or pregnancy-stage day. The cycle inputs (last period start, cycle length, period
 * length and a saved mode) are read once, when the activity instance is built. initView applies
 * theme colours, wires the calendar listeners and sets the toolbar title last. A date click shifts
 * the date and passes it to computeDayTypes. That method resets a group of nullable day and date
 * fields, fills them from cycle arithmetic for the selected month, and then runs ordered checks
 * against the selected day of month to build its result.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.calendarMenstruationView.CalendarMenstruationView
import com.dradanor.orunningplus.view.calendarMenstruationView.Day
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * The cycle fields below are initialised with the instance, so edits made to the menstruation
 * settings while this activity exists are not picked up until a new instance is created.
 */
class CalenderPhysiologyActivity : BaseActivity() {

    init {
        UserManager.getInstance().getMenstruationBean()
    }

    /**
     * Saved cycle mode, defaulting to 0. computeDayTypes only acts on the value 2, which switches
     * it to pregnancy stages; every other value takes the period and ovulation path.
     */
    private val cycleMode = SpHelper.getInt("MENSTRUAL_CYCLE_SETTING", 0)
    /**
     * Anchor for all cycle arithmetic. When it is null, computeDayTypes returns an empty list and
     * the click handler's getOrNull(0) yields null.
     */
    private var lastMenstruationDate: Date? = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
    /**
     * Cycle length in days. It is used as the step when moving from one period start to the next
     * or previous one, and in start + cycleLength - 14 to place ovulation.
     */
    private val cycleLength: Int = UserManager.getInstance().getMenstruationBean().periodMenstruation
    /**
     * Number of bleeding days. A period starting on day s covers days s through s + periodLength -
     * 1 of the same month.
     */
    private val periodLength: Int = UserManager.getInstance().getMenstruationBean().period
    /**
     * Layout that BaseActivity inflates. Every findViewById call in initView expects its ids to
     * exist in this layout.
     */
    override fun getLayoutId(): Int = R.layout.activity_calender_physiology
    /**
     * Trimester boundaries, written only by the pregnancy branch of computeDayTypes. They hold the
     * last computed values between calls.
     */
    private var firstTrimesterDate: Date? = null
    private var secondTrimesterDate: Date? = null
    private var thirdTrimesterDate: Date? = null

    /**
     * Period start that falls in the selected month, if one does. It drives both the ovulation day
     * and the final period check, which overrides every earlier type.
     */
    private var currentPeriodDate: Date? = null

    /**
     * 下次经期
     */
    private var nextPeriodDate: Date? = null

    /**
     * 上次经期
     */
    private var previousPeriodDate: Date? = null

    /**
     * 排卵日
     */
    var ovulationDay: Int? = null

    /**
     * Day number from which the fertile window is centred. It is reduced modulo the previous
     * month's length, so a value that spills past month end lands on an early day of the selected
     * month.
     */
    var fertileStartDay: Int? = null

    /**
     * 经期开始
     */
    private var menstruationStartDay: Int? = null

    /**
     * 上次排卵日
     */
    var lastOvulationDay: Int? = null

    /**
     * 下次排卵日
     */
    var nextOvulationDay: Int? = null
    override fun onClick(v: View) {}
    /**
     * Applies theme colours, registers the calendar listeners and then sets the title. The title
     * assignment at the end replaces the text given to initToolbar.
     */
    override fun initView() {
        ColorData()
        initToolbar(
            OSportApplciation.getContext().resources.getString(R.string.profile_date_pick),
            true
        )
        // The theme block is entered only when globalTextColor is set. Inside it, navBackColor and
        // navTextColor fall back to white when null or empty, because TextUtils.isEmpty treats
        // null as empty; a non-empty value that is not a valid colour makes Color.parseColor
        // throw.
        if (getThemeColor()?.globalTextColor != null) {
            findViewById<RelativeLayout>(R.id.ll_calender_bgk).setBackgroundColor(
                getThemeColor()?.navBackColor.let { navBackColor ->
                    if (TextUtils.isEmpty(navBackColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(navBackColor)
                }
            )
            findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                getThemeColor()?.navBackColor.let { navBackColor ->
                    if (TextUtils.isEmpty(navBackColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(navBackColor)
                }
            )
            findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                getThemeColor()?.navTextColor.let { navTextColor ->
                    if (TextUtils.isEmpty(navTextColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(navTextColor)
                }
            )
        }
        //theme
        if (getThemeColor()?.navImageColor != null) {
            // For any theme other than the one named "white", icons are tinted and the panels are
            // recoloured from navImageColor, navBackColor and globalTextColor through ColorUtils.
            // Under the "white" theme the layout's own colours stay in place.
            if (getThemeColor()?.themeName != "white") {
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    ColorUtils.parseColor(
                        getThemeColor()?.navImageColor
                    )
                )
                findViewById<ImageView>(R.id.imageButtonDown).setColorFilter(
                    ColorUtils.parseColor(
                        getThemeColor()?.navImageColor
                    )
                )
                findViewById<ImageView>(R.id.imageButtonUp).setColorFilter(
                    ColorUtils.parseColor(
                        getThemeColor()?.navImageColor
                    )
                )
                findViewById<LinearLayout>(R.id.mainContent).setBackgroundColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navBackColor
                    )
                )
                findViewById<LinearLayout>(R.id.ll_calender).setBackgroundColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navBackColor
                    )
                )
                findViewById<RelativeLayout>(R.id.rl_caliration).setBackgroundColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navBackColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewMY).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewD).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewL).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewM).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewX).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewJ).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewV).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.textViewS).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.tv_menstrualperiod).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.tv_periodstarted_title).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.tv_lastmenstruation_title).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<ThemeTextView>(R.id.tv_lastmenstruation_time).setTextColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.globalTextColor
                    )
                )
                findViewById<FrameLayout>(R.id.fragment_containers).setBackgroundColor(
                    ColorUtils.parseColor(
                        getThemeColor()?.navBackColor
                    )
                )
            }
        }
        if (getThemeColor()?.globalTextColor != null) {
            val homeCellBackColor = getThemeColor()?.homeCellBackColor
            if (!TextUtils.isEmpty(homeCellBackColor)) {
                Color.parseColor(homeCellBackColor)
            }
            val globalTextColor = getThemeColor()?.globalTextColor
            if (!TextUtils.isEmpty(globalTextColor)) {
                Color.parseColor(globalTextColor)
            }
        } else {
            ContextCompat.getColor(this, R.color.colorPrimary)
            ContextCompat.getColor(this, R.color.white_date_text_color)
        }
        intent.getStringExtra("SELECT_DATE")
        // Month paging only logs. The settings screen is opened from nextMonthSet.
        findViewById<CalendarMenstruationView>(R.id.ocv_calendar).setOnCalendarChangeListener(object :
            CalendarMenstruationView.OnCalendarChangeListener {
            override fun prevMonth() {
                AppLogger.log("prevMonth ")
            }

            override fun nextMonth() {
                AppLogger.log("nextMonth ")
            }

            // Opens the reminder and goal settings screen through BaseActivity.startTo, and
            // nothing on this screen is refreshed afterwards.
            override fun nextMonthSet() {
                AppLogger.log("prevMonth ")
                startTo(PhysiologyGoalsSettingRemindActivity::class.java)

            }

        })
//设置日期点击监听
        findViewById<CalendarMenstruationView>(R.id.ocv_calendar).setOneCalendarClickListener(object :
            CalendarMenstruationView.OneCalendarClickListener {
            // Builds a shifted copy of the tapped date and classifies it. computeDayTypes is
            // called twice, and each call resets and refills the shared cycle fields, so the
            // second call sees the same state as the first.
            override fun dateOnClick(day: Day?, state: Int) {
                ResourceHelper.getString(R.string.home_physiological_navtitle)
                ResourceHelper.getString(R.string.womensHealth_setting_firstTrimesterTitle)
                ResourceHelper.getString(R.string.womensHealth_setting_secondTrimesterTitle)
                ResourceHelper.getString(R.string.womensHealth_setting_thirdTrimesterTitle)
                val calendar_TEXT = Calendar.getInstance()
                // Calendar.setTime dereferences its argument, so a null day or a Day with a null
                // date throws here before any classification happens.
                calendar_TEXT.time = day?.date
                // Moves the tapped date back 1900 years. The log line, the yyyy-MM-dd string and
                // computeDayTypes all work on this moved date rather than on day.date itself.
                calendar_TEXT.add(Calendar.YEAR, -1900)
                AppLogger.log(
                    "dateOnClick   " + day?.date +
                            " +" + computeDayTypes(calendar_TEXT.time)
                )

                val selectdate = DateFormatter.formatDate(calendar_TEXT.time, "yyyy-MM-dd")
                val intent: Intent
                val dayType: Int?
                intent = Intent()
                // The first element is the day type. getOrNull keeps an empty result, which comes
                // back when no last period date exists, from throwing and sends it to the else
                // branch.
                dayType = computeDayTypes(calendar_TEXT.time).getOrNull(0)
                // Type 1 is a period day, and types 4, 5 and 6 are the pregnancy stages set by the
                // cycleMode 2 branch of computeDayTypes.
                when (dayType) {
                    1 -> {
                        ResourceHelper.getString(R.string.womensHealth_homeDetail_physiologicalMenstrualFirst)
                    }
                    4, 5, 6 -> {
                    }
                    else -> {
                    }
                }
            }

            override fun dateOnLongClick(day: Day?, state: Int) {
                AppLogger.log("dateOnLongClick   ")
            }

        })

        // This runs after initToolbar, so settings_womensHealth is the title that ends up shown.
        findViewById<ToolbarTextView>(R.id.toolbar_title).text =
            OSportApplciation.getContext().resources.getString(R.string.settings_womensHealth)
    }

    override fun initData() {}

    override fun initInfo() {}

    /**
     * Java Calendar months are zero-based and day 0 rolls back to the last day of the month
     * before. The result is therefore the length of the month whose one-based number is passed.
     * Example: (2024, 2) builds 29 Feb 2024 and returns 29; (2024, 0) builds 31 Dec 2023 and
     * returns 31.
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        return GregorianCalendar(year, month, 0)
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Returns the day type of [selectedDate] followed by its day number in the period,
     * or an empty list when no last menstruation date is set.
     * Day types: 1 period, 2 ovulation day, 3 fertile window, 4-6 pregnancy stages.
     */
    private fun computeDayTypes(selectedDate: Date): List<Int> {
        val daysType = ArrayList<Int>()
        // A local copy lets the compiler smart-cast the mutable property to non-null inside the if
        // below.
        val lastMenstruationDate = lastMenstruationDate
        // Every shared result field is cleared first, so a value from an earlier call can never
        // leak into the classification of this date.
        currentPeriodDate = null
        nextPeriodDate = null
        previousPeriodDate = null
        ovulationDay = null
        fertileStartDay = null
        menstruationStartDay = null
        lastOvulationDay = null
        nextOvulationDay = null
        if (lastMenstruationDate != null) {
            // Length of the selected month, assuming DateUtils.getMonth is one-based as the
            // selectedMonth comment implies. It bounds the next-ovulation window further down.
            val daysInMonth: Int =
                getDaysInMonth(DateUtils.getYear(selectedDate), DateUtils.getMonth(selectedDate))
            getDaysInMonth(DateUtils.getYear(selectedDate), DateUtils.getMonth(selectedDate) + 1)
            // Length of the previous month. The fertile and last-ovulation checks use it to fold
            // day numbers that run past that month's end into the selected month.
            val daysInPrevMonth: Int =
                getDaysInMonth(DateUtils.getYear(selectedDate), DateUtils.getMonth(selectedDate) - 1)
            val periodMenstruation: Int = cycleLength
            val selectedYear = DateUtils.getYear(selectedDate)
            // zero-based month of the selected date
            val selectedMonth = DateUtils.getMonth(selectedDate) - 1
            getDaysInMonth(selectedYear, selectedMonth)
            getDaysInMonth(selectedYear, selectedMonth + 1)
            // Same arguments as daysInPrevMonth, so it holds the same previous-month length. The
            // cycle-position checks compare against it to see whether a period or ovulation that
            // began last month overflows into this one.
            val lastDays = getDaysInMonth(selectedYear, selectedMonth)
            // Case 1: the selected date lies in the same year and month as the last period start,
            // so the period start itself is the current period and the neighbouring cycles are
            // reached by adding or subtracting cycleLength once.
            if (selectedYear == DateUtils.getYear(lastMenstruationDate)
                && selectedMonth == DateUtils.getMonth(lastMenstruationDate) - 1
            ) {
                val mCalendar = Calendar.getInstance()
                mCalendar.time = lastMenstruationDate
                currentPeriodDate = mCalendar.time
                // Steps one cycle forward. Example: a start of 10 May with cycle 28 gives 7 Jun,
                // which becomes nextPeriodDate only if it is still in the selected month.
                mCalendar.add(Calendar.DAY_OF_MONTH, periodMenstruation)
                if (selectedMonth == DateUtils.getMonth(mCalendar.time) - 1
                ) {
                    nextPeriodDate = mCalendar.time
                }
                // Steps from one cycle after the start to one cycle before it in a single move.
                // The checks below test that earlier start against the selected month and against
                // the month held in selectedMonth.
                mCalendar.add(Calendar.DAY_OF_MONTH, -periodMenstruation * 2)
                if (selectedMonth == DateUtils.getMonth(mCalendar.time) - 1
                ) {
                    previousPeriodDate = mCalendar.time
                }
                if (selectedYear == DateUtils.getYear(mCalendar.time)
                    && DateUtils.getMonth(mCalendar.time) - 1 == selectedMonth
                ) {
                    currentPeriodDate = mCalendar.time
                }
                // Measures how many period days of that earlier start spill past the end of its
                // month. Example: start on day 29 of a 31-day month with periodLength 5 gives 29 -
                // 26 = 3, and the later menstruationStartDay check then marks days 1 and 2 of the
                // selected month as period days 4 and 5.
                if (DateUtils.getMonth(mCalendar.time) == selectedMonth) {
                    if (DateUtils.getDayOfMonth(mCalendar.time) >= lastDays - periodLength) {
                        menstruationStartDay =
                            DateUtils.getDayOfMonth(mCalendar.time) - (lastDays - periodLength)
                    }
                }
                if (DateUtils.getMonth(mCalendar.time) == selectedMonth) {
                    // start + cycleLength - 14 places ovulation. When that exceeds the previous
                    // month's length, it is kept as fertileStartDay so the modulo check can wrap
                    // it. Example: start 20, cycle 28 gives 34, and 34 > 31.
                    if (DateUtils.getDayOfMonth(mCalendar.time) + cycleLength - 14 > lastDays) {
                        fertileStartDay = DateUtils.getDayOfMonth(mCalendar.time) + cycleLength - 14
                    }
                    lastOvulationDay = DateUtils.getDayOfMonth(mCalendar.time) + cycleLength - 14
                }
            } else {
                // Case 2: builds the boundary date from lastDays and the zero-based selectedMonth
                // read as a one-based MM. The result is the last day of the month before the
                // selected one. Example: for May 2024 this parses 30-4-2024, meaning 30 Apr; for
                // January the lenient parser turns month 0 into 31 Dec of the previous year.
                val mThisMonthCouldBleedDate = SimpleDateFormat(
                    "dd-MM-yyyy"
                ).parse(
                    "$lastDays-$selectedMonth-$selectedYear"
                )
                // Last period start lies before that boundary, so the cycle is stepped forward to
                // reach the selected month.
                if (lastMenstruationDate < mThisMonthCouldBleedDate) {
                    val lastMenstruationDateCalendar = Calendar.getInstance()
                    lastMenstruationDateCalendar.time = lastMenstruationDate
                    // This is always true inside the enclosing if, so one cycle is always added
                    // here.
                    if (mThisMonthCouldBleedDate > lastMenstruationDateCalendar.time) {
                        //尝试计算下次
                        lastMenstruationDateCalendar.add(
                            Calendar.DAY_OF_MONTH,
                            periodMenstruation
                        )
                    }
                    // The boundary is rebuilt from the stepped date's month and year. If they
                    // match, the stepped date still lies in the month before the selected one and
                    // a second cycle is added. At most two cycles are added in total.
                    if (mThisMonthCouldBleedDate ==
                        SimpleDateFormat(
                            "dd-MM-yyyy"
                        ).parse(
                            lastDays.toString() + "-" + DateUtils.getMonth(
                                lastMenstruationDateCalendar.time
                            ) + "-" + DateUtils.getYear(lastMenstruationDateCalendar.time)
                        )
                    ) {
                        lastMenstruationDateCalendar.add(
                            Calendar.DAY_OF_MONTH,
                            periodMenstruation
                        )
                    }

                    // Whatever start is reached in the selected month becomes currentPeriodDate,
                    // which later produces ovulationDay and the final period check.
                    if (selectedYear == DateUtils.getYear(lastMenstruationDateCalendar.time)
                        && DateUtils.getMonth(lastMenstruationDateCalendar.time) - 1 == selectedMonth
                    ) {
                        currentPeriodDate = lastMenstruationDateCalendar.time
                    }
                    // One cycle on from the current start gives the next period candidate. The
                    // move of two cycles back below then lands one cycle before the current start.
                    lastMenstruationDateCalendar.add(
                        Calendar.DAY_OF_MONTH,
                        periodMenstruation
                    )
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) - 1 == selectedMonth
                    ) {
                        nextPeriodDate = lastMenstruationDateCalendar.time
                    }
                    lastMenstruationDateCalendar.add(
                        Calendar.DAY_OF_MONTH,
                        -periodMenstruation * 2
                    )
                    if (selectedMonth == DateUtils.getMonth(lastMenstruationDateCalendar.time) - 1
                    ) {
                        previousPeriodDate = lastMenstruationDateCalendar.time
                    }
                    // The same overflow measure as in case 1, but with a strict comparison. The
                    // difference is therefore at least 1 whenever it is assigned.
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) > lastDays - periodLength) {
                            menstruationStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) - (lastDays - periodLength)
                            if (menstruationStartDay != null && menstruationStartDay!! == 0) {
                                menstruationStartDay = 2
                            }
                        }
                    }
                    // A start in the previous month whose ovulation day runs past month end keeps
                    // that day in fertileStartDay; lastOvulationDay is recorded either way for the
                    // spill-over check.
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
//跳跃的时间可能大于这个月时间
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14 > lastDays) {
                            fertileStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                        }
                        lastOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                    }

                    // Handles the year wrap. When January is selected, the previous month is
                    // December, whose getMonth value 12 can never equal selectedMonth 0, so the
                    // same ovulation fields are set for a December start here.
                    if (selectedMonth == 0 && 12 == DateUtils.getMonth(
                            lastMenstruationDateCalendar.time
                        )
                    ) {
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14 > lastDays) {
                            fertileStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                        }
                        lastOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                    }
                }

                // Last period start lies after the boundary, meaning a later month. If the two are
                // the same instant, neither this block nor the one above runs and only the reset
                // nulls remain.
                if (lastMenstruationDate > mThisMonthCouldBleedDate) {
                    val lastMenstruationDateCalendar = Calendar.getInstance()
                    lastMenstruationDateCalendar.time = lastMenstruationDate

                    val mThisCouldBleedDate = SimpleDateFormat(
                        "dd-MM-yyyy"
                    ).parse(
                        "$lastDays-$selectedMonth-$selectedYear"
                    )
                    // Only month numbers are compared, not years. When the boundary's month is at
                    // least the start's month, one cycle is added before the start is tested
                    // against the selected month.
                    if (
                        DateUtils.getMonth(mThisCouldBleedDate) >= DateUtils.getMonth(
                            lastMenstruationDateCalendar.time
                        )
                    ) {
                        lastMenstruationDateCalendar.add(Calendar.DAY_OF_MONTH, periodMenstruation)
                    }
                    if (
                        selectedMonth == DateUtils.getMonth(lastMenstruationDateCalendar.time) - 1
                    ) {
                        currentPeriodDate = lastMenstruationDateCalendar.time
                    }
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) >= lastDays - periodLength) {
                            menstruationStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) - (lastDays - periodLength)
                        }
                    }
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
//跳跃的时间可能大于这个月时间
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14 > lastDays) {
                            fertileStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                        }
                        lastOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                    }

                    if (selectedMonth == 0 && 12 == DateUtils.getMonth(
                            lastMenstruationDateCalendar.time
                        )
                    ) {
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14 > lastDays) {
                            fertileStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                        }
                        lastOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                    }

                    //计算下次
                    lastMenstruationDateCalendar.add(Calendar.DAY_OF_MONTH, periodMenstruation)


                    // After one more cycle, an ovulation in the month before this start is stored
                    // as nextOvulationDay, which feeds the window near the end of the selected
                    // month.
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) + 1 == selectedMonth
                    ) {
                        nextOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14

                    }
                    if (
                        DateUtils.getMonth(lastMenstruationDateCalendar.time) - 1 == selectedMonth
                    ) {
                        nextPeriodDate = lastMenstruationDateCalendar.time
                    }
                    // A start whose getMonth value equals selectedMonth also becomes
                    // currentPeriodDate, replacing any value set above.
                    if(DateUtils.getMonth(lastMenstruationDateCalendar.time)==selectedMonth){
                        currentPeriodDate = lastMenstruationDateCalendar.time
                    }

                    //上次
                    lastMenstruationDateCalendar.add(
                        Calendar.DAY_OF_MONTH,
                        -periodMenstruation * 2
                    )

                    // Two cycles back from the next start gives the previous one, and the
                    // previous-month overflow checks are repeated for it.
                    if (selectedMonth == DateUtils.getMonth(
                            lastMenstruationDateCalendar.time
                        ) - 1
                    ) {
                        previousPeriodDate = lastMenstruationDateCalendar.time
                    }
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) >= lastDays - periodLength) {
                            menstruationStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) - (lastDays - periodLength)
                        }
                    }
                    if (DateUtils.getMonth(lastMenstruationDateCalendar.time) == selectedMonth) {
//跳跃的时间可能大于这个月时间
                        if (DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14 > lastDays) {
                            fertileStartDay =
                                DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                        }
                        lastOvulationDay =
                            DateUtils.getDayOfMonth(lastMenstruationDateCalendar.time) + cycleLength - 14
                    }
                }

            }
            // currentPeriodDate, nextPeriodDate, previousPeriodDate and the Day fields are instance
            // state and are cleared at the start of this method. Only values set above for the
            // selected date are used here.
            if (currentPeriodDate != null) {
                // The current period's start gives the ovulation day in the same month. Example:
                // start 5 with cycle 28 gives ovulation on day 19.
                if (selectedYear == DateUtils.getYear(currentPeriodDate)
                    && selectedMonth == DateUtils.getMonth(currentPeriodDate) - 1
                ) {
                    currentPeriodDate?.let {
                        ovulationDay = DateUtils.getDayOfMonth(it) + periodMenstruation - 14
                    }
                }
            }
            if (nextPeriodDate != null) {
                if (selectedYear == DateUtils.getYear(nextPeriodDate)
                    && selectedMonth == DateUtils.getMonth(nextPeriodDate) - 1
                ) {
                    DateUtils.getDayOfMonth(nextPeriodDate)
                }
            }
            // A previous period start that lies in the selected month replaces fertileStartDay
            // with its own ovulation day, overriding the earlier spill-over values.
            if (previousPeriodDate != null) {
                if (selectedYear == DateUtils.getYear(previousPeriodDate) &&
                    selectedMonth == DateUtils.getMonth(previousPeriodDate) - 1
                ) {
                    fertileStartDay = DateUtils.getDayOfMonth(previousPeriodDate) + cycleLength - 14
                }
            }
            // The checks below run in order, and each match overwrites day_type. Later checks
            // therefore win; the period check based on currentPeriodDate, near the end, has the last
            // word.
            var day_type = 0
            // Position within the period, starting at 1. It stays 0 unless a period check below
            // matches.
            var dayNumber = 0

            // Pregnancy mode: every period and ovulation field is nulled first, so none of the
            // later checks can match and the stage types 4 to 6 stand as the result.
            when (cycleMode) {
                2 -> {// “怀孕期”
                    menstruationStartDay = null
                    lastOvulationDay = null
                    nextOvulationDay = null
                    currentPeriodDate = null
                    nextPeriodDate = null
                    ovulationDay = null
                    fertileStartDay = null
                    val calendar = Calendar.getInstance()
                    calendar.time = lastMenstruationDate
                    //上次月经开始后 13 + 14 + 15周 计算孕期
                    calendar.add(Calendar.WEEK_OF_YEAR, 13)
                    // Stage boundaries are 13, 27 and 42 weeks after the last period start.
                    // Example: a start of 10 Mar gives 9 Jun, 15 Sep and 29 Dec.
                    firstTrimesterDate = calendar.time
                    //第二周期
                    calendar.add(Calendar.WEEK_OF_YEAR, 14)
                    secondTrimesterDate = calendar.time
                    //第三周期
                    calendar.add(Calendar.WEEK_OF_YEAR, 15)
                    thirdTrimesterDate = calendar.time

                    SimpleDateFormat("dd-MM-yyyy")
                        .parse("$daysInMonth-${DateUtils.getMonth(selectedDate)}-${DateUtils.getYear(selectedDate)}")

                    // Strictly between the second and third boundaries is stage 6, and strictly
                    // between the first and second is stage 5.
                    if (thirdTrimesterDate!! > selectedDate && selectedDate > secondTrimesterDate) {
                        day_type = 6
                    }
                    if (secondTrimesterDate!! > selectedDate && selectedDate < thirdTrimesterDate
                        && selectedDate > firstTrimesterDate
                    ) {
                        day_type = 5
                    }
                    //月经天数变成孕期
                    if (firstTrimesterDate!! >= selectedDate && selectedDate <= secondTrimesterDate
                    ) {
                        // Up to the first boundary, type 4 applies from the start day onward
                        // within the start's own month, and to any later date in another month.
                        // Earlier days of the start's month stay 0.
                        if (DateUtils.getDayOfMonth(lastMenstruationDate) <= DateUtils.getDayOfMonth(
                                selectedDate
                            ) && DateUtils.getMonth(lastMenstruationDate) == DateUtils.getMonth(
                                selectedDate
                            )
                        ) {
                            day_type = 4
                        }
                        if (DateUtils.getMonth(lastMenstruationDate) != DateUtils.getMonth(
                                selectedDate
                            ) && selectedDate > lastMenstruationDate
                        ) {
                            day_type = 4
                        }
                    }
                }
            }
            if (fertileStartDay != null) {
                // Marks a window from five days before to four days after the folded day. Example:
                // fertileStartDay 34 with a 31-day previous month folds to 3, so days 1 to 7
                // become type 3 (the lower bound, -2, admits every early day).
                if (fertileStartDay!! % daysInPrevMonth + 4 >= DateUtils.getDayOfMonth(selectedDate)
                    && fertileStartDay!! % daysInPrevMonth - 5 <= DateUtils.getDayOfMonth(selectedDate)
                ) {
                    day_type = 3
                }
            }
            if (fertileStartDay != null) {
                // The folded day itself is the ovulation day, type 2, overriding the window mark
                // just above.
                if (DateUtils.getDayOfMonth(selectedDate) ==
                    fertileStartDay!! % daysInPrevMonth
                ) {
                    day_type = 2
                }
            }

            //上次排卵日
            if (lastOvulationDay != null) {
                // Applies only when last month's ovulation fell in its final four days; the part
                // of the window after ovulation then spills into this month. Example: ovulation on
                // day 30 of 31 marks days 1 to 3, since 30 - 27 = 3.
                if (lastOvulationDay!! > daysInPrevMonth - 4 &&
                    lastOvulationDay!! <= daysInPrevMonth
                ) {
                    if (DateUtils.getDayOfMonth(selectedDate)
                        <= lastOvulationDay!! - (daysInPrevMonth - 4)
                    ) {
                        AppLogger.log("上个排卵日=" + lastOvulationDay + "+" + daysInPrevMonth + "+" + selectedDate)
                        day_type = 3
                    }

                }
            }


            //下一个排卵日期
            if (nextOvulationDay != null) {
                // Applies when the next ovulation lies within five days either side of this
                // month's end. Example: 30-day month with nextOvulationDay 33 gives 30 - (5 - 3) =
                // 28, so only day 29 is marked.
                if (daysInMonth - 5 < nextOvulationDay!!
                    && nextOvulationDay!! < daysInMonth + 5
                ) {
                    if (
                        daysInMonth - (5 - (nextOvulationDay!! - daysInMonth)) < DateUtils.getDayOfMonth(
                            selectedDate
                        )
                        && DateUtils.getDayOfMonth(selectedDate) < daysInMonth
                    ) {
                        day_type = 3
                    }

                }
            }
            if (nextPeriodDate != null) {
                val periodStartDay = DateUtils.getDayOfMonth(nextPeriodDate)
                // This applies only when the next start falls before day periodLength. Example:
                // start 3 with periodLength 5 marks days 3 to 7 as period days 1 to 5.
                if (periodLength + periodStartDay > DateUtils.getDayOfMonth(selectedDate)
                    && DateUtils.getDayOfMonth(selectedDate) >= DateUtils.getDayOfMonth(nextPeriodDate)
                    && periodStartDay < periodLength
                ) {
                    day_type = 1
//比如1号就+1  所有是减后在+1
                    dayNumber = DateUtils.getDayOfMonth(selectedDate) - periodStartDay + 1
                }
            }
            if (menstruationStartDay != null) {
                // Marks the leading days of the month that continue a period begun last month.
                // Example: menstruationStartDay 3 with periodLength 5 gives days 1 and 2 the
                // numbers 1 + 2 + 1 = 4 and 2 + 2 + 1 = 5.
                if (menstruationStartDay!! > DateUtils.getDayOfMonth(selectedDate)
                    && DateUtils.getDayOfMonth(selectedDate) > 0)
                {
                    dayNumber =
                        DateUtils.getDayOfMonth(selectedDate) + (periodLength - menstruationStartDay!!) + 1
                    day_type = 1
                }
            }

            if (ovulationDay != null) {
                // Window from ovulationDay - 5 to ovulationDay + 4, with the exact day overriding
                // as type 2. Example: ovulation 19 marks days 14 to 23, with 19 as type 2.
                if (ovulationDay!! - 5 <= DateUtils.getDayOfMonth(selectedDate) &&
                    DateUtils.getDayOfMonth(selectedDate) <= ovulationDay!! + 4
                ) {
                    day_type = 3
                }
                if (DateUtils.getDayOfMonth(selectedDate) == ovulationDay!!) {
                    day_type = 2
                }
            }
            //经期
            if (currentPeriodDate != null) {
                val periodStartDay = DateUtils.getDayOfMonth(currentPeriodDate)
                // Days from the current start through start + periodLength - 1 are period days.
                // Example: start 5, length 5 marks days 5 to 9 as days 1 to 5, overriding any
                // fertile or ovulation mark.
                if (periodLength + periodStartDay > DateUtils.getDayOfMonth(selectedDate)
                    && periodStartDay <= DateUtils.getDayOfMonth(selectedDate)
                ) {
                    dayNumber = DateUtils.getDayOfMonth(selectedDate) - periodStartDay + 1
                    AppLogger.log(
                        "menstruationDay5" + (DateUtils.getDayOfMonth(selectedDate) - periodStartDay) + "+" + currentPeriodDate
                    )
                    day_type = 1
                }
                // When a spill-over start is also known, dayNumber is recomputed from the previous
                // month's length, but only for days before periodLength - (daysInPrevMonth -
                // menstruationStartDay).
                if (menstruationStartDay != null) {
                    if (
                        menstruationStartDay!! > daysInPrevMonth - periodLength &&
                        periodLength - (daysInPrevMonth - menstruationStartDay!!) >
                        DateUtils.getDayOfMonth(selectedDate)
                    ) {
                        dayNumber =
                            DateUtils.getDayOfMonth(selectedDate) + (daysInPrevMonth - menstruationStartDay!!)
                    }
                }
            }
            // Result layout: index 0 is the type (0 when nothing matched) and index 1 is the
            // period day number.
            daysType.add(0, day_type)
            daysType.add(1, dayNumber)
            return daysType

        } else {
            // No last period date exists, so the fields stay at the nulls set above and the list
            // is returned empty.
            return daysType
        }
    }
}
