/*
 * Builds a calendar page as a seven-column grid of Day cells and keeps the cells, a host's detail
 * views and the stored period records in step. onCreateView picks the page's shape: with a MONTH
 * argument, fillUpMonth lays out whole weeks of that month and marks the predicted cycle and the
 * recorded period starts; without it, fillUpWeek lays out one week and marks the repeating
 * training days from a weekday bit mask, the sport distance logged on each day and the training
 * start date. Both append to the days list that CalendarAdapter draws, so a refill is
 * days.clear(), a fill call and then a notify. A tap reaches dayOnClick, which forwards it to the
 * host, selects the cell, turns the cell's Date(year, month, day) back by 1900 years into
 * historyDate and fills in views the host handed over through setters or public fields. The
 * period-start switch then deletes a record for historyDate or, after a dialog, adds one, and
 * periodMenstruat makes the newest record the stored last period.
 */
package com.dradanor.orunningplus.view.calendarNewView

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.MenstruationBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.dradanor.orunningplus.utils.TextHelper
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.calendarMenstruationView.CalendarAdapter
import com.dradanor.orunningplus.view.calendarMenstruationView.Day
import com.dradanor.orunningplus.view.calendarMenstruationView.DayOnClickFirstQuery
import com.dradanor.orunningplus.view.calendarMenstruationView.DayOnClickSecondQuery
import com.dradanor.orunningplus.view.calendarMenstruationView.DayOnClickThisHistoryDateQuery
import com.dradanor.orunningplus.view.calendarMenstruationView.FillUpMonthQuery
import com.dradanor.orunningplus.view.calendarMenstruationView.PeriodMenstruatQuery
import com.dradanor.orunningplus.view.calendarMenstruationView.SwitchButtonBottomListener
import com.dradanor.orunningplus.view.calendarMenstruationView.SwitchButtonDeleteDate
import com.dradanor.orunningplus.view.calendarMenstruationView.SwitchButtonSelectedFirstQuery
import com.suke.widget.SwitchButton
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Needs the colour keys, YEAR and either MONTH or SELECT_WEEK in its arguments, which onCreate and
 * onCreateView read with arguments!!. It also needs a listener from setOnDayClickListener before
 * the first tap or long tap, since both are forwarded with !!. The host's views (the two
 * ThemeTextViews, the row and periodStartSwitch) are optional: each use goes through ?. or a null
 * check and is skipped while the view is unset.
 */
class MonthFragment : BaseFragment(), CalendarAdapter.DayOnClickListener {
    private var rootView: View? = null
    private var imonth = 0
    private var iyear = 0
    private var monthLast = 0
    private var currentDay = 0
    private var theStart = 1
    private var notMonth = 0
    private var notAfterMonth = 0
    private var currDate = Date()
    /**
     * The cells in adapter order: the position pos of a tap is index pos here. The fill functions
     * append to this list in place and never replace it, so a refill must clear it first or the
     * new cells land after the old ones.
     */
    val days =
        ArrayList<Day>()
    private var onDayClickListener: OnDayClickListener? = null
    private var onSwipeListener: OnSwipeListener? = null
    private var recyclerViewDays: RecyclerView? = null
    /**
     * Real date of the last tapped cell: the cell's date moved back 1900 years in dayOnClick. It
     * stays null until the first tap, and periodStartSwitched does nothing while it is null.
     */
    var historyDate: Date? = null
    /**
     * Taken from UserManager once, when the fragment is built. fillUpMonth and dayOnClick read its
     * period, periodMenstruation and lastTimeMenstruation; periodMenstruat changes
     * lastTimeMenstruation on this object and saves it back.
     */
    var menstruationBean =
        UserManager.getInstance().getMenstruationBean()
    /**
     * Starts out as a colour resource id, not a colour. onCreate replaces it and cellTextColor
     * with resolved ARGB values, so getCellBackgroundColor and getCellTextColor return colours
     * only after onCreate.
     */
    private var cellBackgroundColor = R.color.colorPrimary
    private var cellTextColor = R.color.white_date_text_color

    private var tv_menstrualperiod: ThemeTextView? = null
    private var lastmenstruationTime: ThemeTextView? = null
    /**
     * Last period date as last read. assignmentBirthday refreshes it when the stored date is set,
     * and onEvent refreshes it on the Google Fit event.
     */
    var timeDurationSp: Date? =
        UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
    /**
     * Dated period starts that the last fillUpMonth query returned for the page; each fill
     * replaces them.
     */
    var listDate =
        ArrayList<Date>()

    /** The period-start switch of the tapped day (host's row), and the marking state it works on. */
    var periodStartSwitch: SwitchButton? = null
    /**
     * Set in dayOnClick to the recorded start near the tapped day that a new start would replace,
     * or to the tapped cell when no record is near.
     */
    var replacedStartDay: Day? = null
    /**
     * Adapter position of the last tapped cell.
     */
    var selectPostion = 0
    /**
     * Newest start among listDate after fillUpMonth, or null when the page has none.
     */
    var menstruationLast: Date? = null
    /**
     * First day of the page's month when fillUpMonth found no starts, otherwise null. After a
     * month fill, exactly one of this field and menstruationLast is non-null.
     */
    var noMenstrualCycle: Date? = null
    val weightListDate = ArrayList<Date>()

    private var lastmenstruationRow: RelativeLayout? = null
    /**
     * Goal setting, read once at construction. dayOnClick builds its training text from this
     * field, while fillUpWeek rereads the same preference for every cell, so setWeeksKmGoals
     * changes only the text and not the week's marks.
     */
    private var weeksKmGoals = SpHelper.getInt("select_weeks_km_goals", 0)
    /**
     * Bit i set means weekday i repeats, from bit 0 for Sunday up to bit 6 for Saturday;
     * getEnableState reads the mask this way, and dayOnClick matches it against DAY_OF_WEEK - 1.
     */
    private var saveEnableState = SpHelper.getInt("select_weeks_date", 0) //星期几重复周期的状态,值

    /**
     * Property initialisers run top to bottom, so these seven flags read saveEnableState above
     * them and must stay below it. fillUpWeek overwrites all seven for every cell, either from the
     * bits or with false, so values given to setSun and the other setters last only until the next
     * fill.
     */
    private var sun = getEnableState(0, saveEnableState)
    private var mon = getEnableState(1, saveEnableState)
    private var tue = getEnableState(2, saveEnableState)
    private var wed = getEnableState(3, saveEnableState)
    private var thu = getEnableState(4, saveEnableState)
    private var fri = getEnableState(5, saveEnableState)
    private var sat = getEnableState(6, saveEnableState)
    var calendarAdapter: CalendarAdapter? = null
    private var menstruationFirst: Date? = null

    /**
     * Cell colours from the fragment arguments, set in onCreate. The NV pair is used for cells
     * outside the page's month and for fillUpWeek's padding cells.
     */
    private var backgroundColorDays = 0
    private var backgroundColorDaysNV = 0
    private var backgroundColorCurrentDay = 0
    private var textColorDays = 0
    private var textColorDaysNV = 0

    /**
     * Placeholder text until the first tap; dayOnClick rebuilds it from plan_run_desc with the
     * goal number.
     */
    private var trainingText =
        OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content)
    /**
     * Pattern last chosen by timeFormatData or timeFormatWeekData. Each call overwrites it, and
     * getFormat returns whichever pattern was used last.
     */
    private var format = "yyyy-MM-dd"

    override fun getLayoutId(): Int = R.layout.fragment_month_new

    override fun initInjector() {}

    /**
     * Applies the theme to the plan description text and the month container when a theme name is
     * set; with no theme, the layout keeps its own colours.
     */
    override fun initView() {
        if (themeColor?.themeName != null) {
            requireView().findViewById<ThemeTextView>(R.id.tv_plan_training_desc)
                .setTextColor(
                    ColorUtils.parseColor(themeColor?.globalTextColor)
                )
            // This solid colour never lasts: both branches below set the container's background
            // again, with a gradient or with the first list colour.
            requireView().findViewById<LinearLayout>(R.id.ll_month_new).setBackgroundColor(
                ColorUtils.parseColor(themeColor?.homeCellBackColor)
            )
            // Exactly two colours give a left-to-right gradient. Any other count, zero included,
            // falls to the first entry, and for an empty list getOrNull passes null to
            // ColorUtils.parseColor.
            if (backGroundColorLists?.size == 2) {
                val arraysColor = intArrayOf(
                    ColorUtils.parseColor(backGroundColorLists?.get(0)), ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, arraysColor)
                requireView().findViewById<LinearLayout>(R.id.ll_month_new).background = gradientDrawable
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_month_new).setBackgroundColor(
                    ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                )
            }
        }
    }

    override fun lazyLoadData() {}
    /**
     * Appends one week's cells for [week] of [year] and marks the repeating training days. The
     * week's range is taken as day-of-year numbers whose bounds depend on the time_format_week
     * preference. Each number becomes a cell and is checked against the training start date, the
     * weekday bits and the sport distance logged that day, then gets plan, met or missed marks.
     * When fewer than seven cells come out, days of the following month fill the row.
     */
    private fun fillUpWeek(month: Int, year: Int, week: Int) {
        // The name is formatted with Locale.ENGLISH, so the when below matches the same strings
        // whatever the device language is.
        val nameDay = getNameDay(1, month, year)
        AppLogger.logWriter.log("进入日历界面初始化$nameDay")
        AppLogger.logWriter.log("输出isRepeatSun" + saveEnableState + "$")
        val calendar4 = Calendar.getInstance()

        // 当月1号是星期几
        var dayCount = 0
        var weekdayIndex = 0
        // Maps the 1st of the month to a number from Sunday 0 to Saturday 6; only the guard below
        // uses it.
        when (nameDay) {
            "Monday" -> {
                weekdayIndex = 1
            }
            "Tuesday" -> {
                weekdayIndex = 2
            }
            "Wednesday" -> {
                weekdayIndex = 3
            }
            "Thursday" -> {
                weekdayIndex = 4
            }
            "Friday" -> {
                weekdayIndex = 5
            }
            "Saturday" -> {
                weekdayIndex = 6
            }
            "Sunday" -> {
                weekdayIndex = 0
            }
        }
        // Only a month whose 1st is not a Sunday builds the week here. For a Sunday 1st the whole
        // block is skipped, dayCount stays 0 and the padding below supplies all seven cells from
        // the next month.
        if (weekdayIndex > 0) {
            var month2 = month
            var year2 = year
            // January becomes December of the year before. All cell dates, and the month length
            // added below, come from month2 and year2.
            if (month == 0) {
                month2 = 11
                year2--
            }
            // Default bounds from DateUtils, used only when time_format_week is neither 0 nor 1.
            val numberOfDaysMonthWeek0 =
                DateUtils.dateOps.dayOfYear(
                    DateUtils.dateOps.weekStart(year, week)
                )
            val numberOfDaysMonthWeek1 =
                DateUtils.dateOps.dayOfYear(
                    DateUtils.dateOps.weekEnd(year, week)
                )

            // Read once here for the bounds; the cell loop below reads the same preference again
            // for each day.
            val weekStartFormat = SpHelper.getInt("time_format_week", 2)
            val numberOfDaysMonthWeeka: Int
            val numberOfDaysMonthWeekb: Int
            // With the other fields cleared, the calendar resolves to the first day of that week
            // under its locale's week rules. Mode 0 takes the span from one day before that day to
            // five days after it; mode 1 takes that day to six days after it. Both spans cover
            // seven days.
            if (weekStartFormat == 0) {
                val calendar = Calendar.getInstance()
                calendar.clear()
                calendar[Calendar.WEEK_OF_YEAR] = week
                calendar[Calendar.YEAR] = year
                calendar.add(Calendar.DATE, -1)
                var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
                var date = calendar.time
                // 获得一年中的第几天
                numberOfDaysMonthWeeka = DateUtils.dateOps.dayOfYear(date)
                val calendar2 = Calendar.getInstance()
                calendar2.clear()
                calendar2[Calendar.WEEK_OF_YEAR] = week
                calendar2[Calendar.YEAR] = year
                calendar2.add(Calendar.DATE, 5)
                simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
                date = calendar2.time
                // 获得一年中的第几天
                numberOfDaysMonthWeekb = DateUtils.dateOps.dayOfYear(date)
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                val calendar2 = Calendar.getInstance()
                calendar2.clear()
                calendar2[Calendar.WEEK_OF_YEAR] = week
                calendar2[Calendar.YEAR] = year
                calendar2.add(Calendar.DATE, 0)
                var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
                var date = calendar2.time
                // 获得一年中的第几天
                numberOfDaysMonthWeeka = DateUtils.dateOps.dayOfYear(date)
                val calendar3 = Calendar.getInstance()
                calendar3.clear()
                calendar3[Calendar.WEEK_OF_YEAR] = week
                calendar3[Calendar.YEAR] = year
                calendar3.add(Calendar.DATE, 6)
                simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
                date = calendar3.time
                // 获得一年中的第几天
                numberOfDaysMonthWeekb = DateUtils.dateOps.dayOfYear(date)
            } else {
                numberOfDaysMonthWeeka = numberOfDaysMonthWeek0
                numberOfDaysMonthWeekb = numberOfDaysMonthWeek1
            }
            AppLogger.logWriter.log("输出numberOfDaysMonthWeek$numberOfDaysMonthWeeka+$numberOfDaysMonthWeekb")
            var numberOfDaysMonthWeekc = numberOfDaysMonthWeeka
            var numberOfDaysMonthWeekd = numberOfDaysMonthWeekb
            // The start number is above the end only when the week's end lies in the next year.
            // The end is then raised by the number of days in month2 of year2, and the loop below
            // runs only if the start is still not above it.
            if (numberOfDaysMonthWeeka > numberOfDaysMonthWeekb) {
                // 跨月时加上上个月的天数
                numberOfDaysMonthWeekc = numberOfDaysMonthWeeka
                numberOfDaysMonthWeekd = numberOfDaysMonthWeekb + getNumberOfDaysMonthYear(
                    year2,
                    month2
                )
            }
            AppLogger.logWriter.log("输出numberOfDaysMonthWeek$" + numberOfDaysMonthWeekd + "+" + month2)
            var i =
                numberOfDaysMonthWeekc
            // Walks i from the start number to the end number inclusive, one cell per value. The
            // break below stops the do-while on the end number, so it never runs past it.
            if (i <= numberOfDaysMonthWeekd) {
                do {
                    // i is a day-of-year count used as the day of month2; java.util.Date carries a
                    // day past the month's end on into the following months.
                    val day = Day(
                        Date(year2, month2, i), ResourceHelper.getColor(
                            R.color.white_date_text_color
                        ), ResourceHelper.getColor(
                            R.color.colorPrimary
                        )
                    )
                    days.add(day)
                    // calendar holds the cell's date as built, while realDay, moved back below, is
                    // the date that is compared with dates from storage and with the clock.
                    val calendar = Calendar.getInstance()
                    calendar.time = day.date
                    val realDay = Calendar.getInstance()
                    realDay.time = day.date
                    realDay.add(Calendar.YEAR, -1900)
                    val dayOfWeek =
                        calendar.get(Calendar.DAY_OF_WEEK) // dayOfWeek=1 是星期天
                    val dayOfYear =
                        DateUtils.dateOps.dayOfYear(day.date)

                    // Weekday number that the marking blocks compare. Mode 1 gives DAY_OF_WEEK, 1
                    // to 7 from Sunday; the default mode gives the same minus one; mode 0 gives
                    // whatever TextHelper.weekdayOffset returns. Each mode's block below uses its
                    // own numbers for the seven flags.
                    val currentWeek: Int =
                        if (SpHelper.getInt("time_format_week", 2) == 0) {
                            TextHelper.weekdayOffset(
                                calendar,
                                1,
                                7,
                                1
                            )
                        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                            calendar[Calendar.DAY_OF_WEEK]
                        } else {
                            calendar[Calendar.DAY_OF_WEEK] - 1
                        }
                    // realDay is day.date moved back 1900 years. Day is built with Date(year2,
                    // month2, i), which adds 1900 to the year, so this shift gives the real
                    // calendar date that is compared with the stored training start time.
                    if (realDay.time.compareTo(
                            TextHelper.getSavedDate(
                                SpHelper,
                                "training_start_time",
                                0L,
                                DateUtils.dateOps
                            )
                        ) < 0
                    ) {
                        // A day before the training start gets no plan marks: all seven flags go
                        // false, so none of the blocks below can match. realDay is also set to the
                        // current time, so this cell's sport query and date checks run on now.
                        realDay.time = Date()
                        sun = false
                        mon = false
                        tue = false
                        wed = false
                        thu = false
                        fri = false
                        sat = false
                    } else {
                        // From the training start on, the flags are rebuilt from the bits, which
                        // undoes the false values that a day before the start left in these shared
                        // fields.
                        sun=getEnableState(0,saveEnableState)
                        mon=getEnableState(1,saveEnableState)
                        tue=getEnableState(2,saveEnableState)
                        wed=getEnableState(3,saveEnableState)
                        thu=getEnableState(4,saveEnableState)
                        fri=getEnableState(5,saveEnableState)
                        sat=getEnableState(6,saveEnableState)
                    }

                    AppLogger.logWriter.log("输出day22==" + calendar.time + dayOfYear + "+" + currentWeek+"+"+tue+"++"+wed+"+"+fri+"+"+thu+"+"+sat+"+"+mon+"+"+sun)
                    val todayOfYear =
                        DateUtils.dateOps.dayOfYear(Date()) // 今天
                    // todayOfYear is today's day-of-year and i is the loop counter in the same
                    // numbering, so this marks today's cell. After a wrap, i can go past 365, and
                    // then today is not matched.
                    if (todayOfYear == i) {
                        setMenstruationFirst(day, true)
                    }
                    var sportBeanslist: List<SportBean>
                    // Sport records whose day field equals the cell's day-of-year; the blocks
                    // below sum the distances of all of them.
                    sportBeanslist =
                        SportBean().query {
                            equalTo(
                                "day",
                                DateUtils.dateOps.dayOfYear(realDay.time)
                            )
                        }
                    // 今天及以后的日期不统计运动数据
                    if (TextHelper.compareWithNow(realDay.time) >= 0) {
                        sportBeanslist = emptyList()
                    }
                    AppLogger.logWriter.log(
                        "输出达到=" + i +
                                sportBeanslist
                    )
                    // The distance threshold follows the goal preference, read again for each
                    // cell: setting 0 needs more than 1, setting 1 more than 3, and any other
                    // value more than 5.
                    val goalsType = SpHelper.getInt("select_weeks_km_goals", 0)
                    ResourceHelper.getString(R.string.plan_beginner_content)
                    val weekKmGoals = when (goalsType) {
                        0 -> {
                            ResourceHelper.getString(R.string.plan_beginner_content1)
                            1
                        }
                        1 -> {
                            ResourceHelper.getString(R.string.plan_beginner_content)
                            3
                        }
                        else -> {
                            ResourceHelper.getString(R.string.plan_competitive_content1)
                            5
                        }
                    }

                    //重复周期的计算
                    val weekFormat = SpHelper.getInt("time_format_week", 2)
                    // Mode 0 matches currentWeek 2 for sat, 3 for sun, 4 for mon, 5 for tue, 6 for
                    // wed, 7 for thu and 8 for fri. The blocks are separate ifs, but a cell has
                    // only one currentWeek, so at most one of them fires.
                    if (weekFormat == 0) {
                        // Each block does the same thing. A matching day is marked as a plan day
                        // with setMenstruation, then the day's summed distance decides between
                        // setMenstruationHistoryOneDay (goal beaten) and setSafePeriod (a past
                        // day, not today, that missed the goal). Future days, and today when below
                        // the goal, keep only the plan mark.
                        if (sun) {
                            if (currentWeek == 3) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                // The comparison is strict. With goal setting 1 the threshold is
                                // 3: records of 2.5 and 1.0 sum to 3.5 and the day counts as
                                // trained. A single 3.0 does not, and a past day with it gets
                                // setSafePeriod.
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    // Days from today on have an empty record list, so they always
                                    // land in this branch; this check keeps them without the
                                    // missed mark.
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        // A second guard, by day-of-year, so a cell whose day
                                        // number equals today's is never marked as missed.
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (sat) {
                            if (currentWeek == 2) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (mon) {
                            if (currentWeek == 4) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    AppLogger.logWriter.log(
                                        "输出day.dat=" + realDay.time + "+" +
                                                Date() +
                                                "+" + day.date
                                    )
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (tue) {
                            if (currentWeek == 5) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (wed) {
                            if (currentWeek == 6) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (thu) {
                            if (currentWeek == 7) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (fri) {
                            if (currentWeek == 8) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }

                    } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                        // Mode 1 matches currentWeek 1 for sat, 2 for sun, 3 for mon, 4 for tue, 5
                        // for wed, 6 for thu and 7 for fri; the block bodies are the same as in
                        // mode 0.
                        if (sun) {
                            if (currentWeek == 2) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (sat) {
                            if (currentWeek == 1) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }

                        if (mon) {
                            if (currentWeek == 3) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    AppLogger.logWriter.log(
                                        "输出day.dat=" + realDay.time + "+" +
                                                Date() +
                                                "+" + day.date
                                    )
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (tue) {
                            if (currentWeek == 4) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (wed) {
                            if (currentWeek == 5) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (thu) {
                            if (currentWeek == 6) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (fri) {
                            if (currentWeek == 7) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        // Any other mode matches currentWeek 0 for sat, 1 for sun, 2 for mon, 3
                        // for tue, 4 for wed, 5 for thu and 6 for fri, with the same block bodies.
                        if (sun) {
                            if (currentWeek == 1) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (sat) {
                            if (currentWeek == 0) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }

                        if (mon) {
                            if (currentWeek == 2) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    AppLogger.logWriter.log(
                                        "输出day.dat=" + realDay.time + "+" +
                                                Date() +
                                                "+" + day.date
                                    )
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (tue) {
                            if (currentWeek == 3) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (wed) {
                            if (currentWeek == 4) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (thu) {
                            if (currentWeek == 5) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                        if (fri) {
                            if (currentWeek == 6) {
                                setMenstruation(day, true)
                                var km = 0f
                                for (bean in sportBeanslist) {
                                    km += bean.distance
                                }
                                if (km > weekKmGoals) {
                                    //有训练
                                    setMenstruationHistoryOneDay(day, true)
                                } else {
                                    if (TextHelper.compareWithNow(realDay.time) < 0) {
                                        if (DateUtils.dateOps.dayOfYear(realDay.time) != TextHelper.currentDayOfYear(
                                                DateUtils.dateOps
                                            )
                                        ) {
                                            setSafePeriod(day, true)
                                        }

                                    }
                                }
                            }
                        }
                    }


                    // dayCount counts the cells the loop added; the padding below reads it to know
                    // how many of the seven are missing.
                    dayCount++
                    if (i == numberOfDaysMonthWeekd) break
                    i = i + 1
                } while (true)
            }
        }


        //如果有补充日期要在recyclerview中显示
        if (dayCount < 7) {
            //循环构造日期，直到补满7个
            var currentYear = year
            //如果当前月份是12月，变成下一年
            val j: Int
            if (month == 11) {
                currentYear++
                //下一年的月设置为0，也就是1月
                j = 0
            } else {

                j = month + 1
            }
            // Adds days 1, 2, 3 and so on of the next month until the row holds seven cells, so
            // with dayCount 3 it adds days 1 to 4. The break at seven means w never reaches 8.
            // Padding cells use the four-argument Day with false and the NV colours, and they get
            // no marks.
            for (w in 1..8) {
                days.add(
                    Day(
                        Date(
                            currentYear,
                            j,
                            w
                        ), false, textColorDaysNV, backgroundColorDaysNV
                    )
                )
                dayCount++
                if (dayCount == 7) {
                    break
                }
            }
        }
    }

    /**
     * Reads the cell colours from the arguments and settles the cell colours from the theme. The
     * EventBus register here pairs with the unregister in onDestroy, so onEvent is delivered for
     * the fragment's whole life, including while it has no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        imonth = currentMonth
        monthLast = currentMonth
        iyear = currentYear
        currentDay = currentDayMonth
        // arguments!! throws when the fragment was created without arguments; an absent key reads
        // as 0 through Bundle.getInt.
        backgroundColorDays = arguments!!.getInt(BCDays)
        backgroundColorDaysNV = arguments!!.getInt(BCDaysNV)
        backgroundColorCurrentDay = arguments!!.getInt(BCCDay)
        textColorDays = arguments!!.getInt(TCDAYS)
        textColorDaysNV = arguments!!.getInt(TCDAYSNV)
        // Sets theStart, notMonth and notAfterMonth by week-start mode. The default branch sets
        // only notAfterMonth and leaves the other two at their initial values.
        if (SpHelper.getInt("time_format_week", 2) == 0) {
            theStart = 0
            notMonth = -1
            notAfterMonth = -1
        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
            theStart = 1
            notMonth = 0
        } else {
            notAfterMonth = 1
        }
        ColorData()
        // The theme branch is chosen by globalTextColor alone, yet it also reads
        // homeCellBackColor. Color.parseColor throws IllegalArgumentException on a non-empty
        // string it cannot parse.
        if (themeColor?.globalTextColor != null) {
            val homeCellBackColor = themeColor?.homeCellBackColor
            // If the theme colour is empty or missing, white is stored. Otherwise a parsed
            // ARGB value is stored.
            cellBackgroundColor = if (TextUtils.isEmpty(
                    homeCellBackColor
                )
            ) {
                ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            } else {
                Color.parseColor(homeCellBackColor)
            }
            val globalTextColor = themeColor?.globalTextColor
            cellTextColor = if (TextUtils.isEmpty(globalTextColor)) {
                ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            } else {
                Color.parseColor(globalTextColor)
            }
        } else {
            // Without a theme, the cells take the app's primary and date-text colours, resolved
            // here from their resource ids.
            cellBackgroundColor = ContextCompat.getColor(
                context!!,
                R.color.colorPrimary
            )
            cellTextColor = ContextCompat.getColor(
                context!!,
                R.color.white_date_text_color
            )
        }
    }

    /**
     * Builds the grid: it chooses the month or week layout from the arguments, fills days,
     * refreshes the last-period label and attaches an adapter built on the days list.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_month_new, container, false)
        recyclerViewDays =
            rootView!!.findViewById<View>(R.id.recyclerView_calendar) as RecyclerView
        // Seven columns make each run of seven entries in days one row. fillUpMonth pads to whole
        // weeks, while fillUpWeek pads only a week that came out short of seven.
        recyclerViewDays!!.layoutManager = GridLayoutManager(context, 7)
        val year = arguments!!.getInt(YEAR)
        val week = arguments!!.getInt(SELECT_WEEK)
        // The result of weekOfMonth for the week's first day, less one, is what fillUpWeek takes
        // as its 0-based month.
        val month = DateUtils.dateOps.weekOfMonth(
            DateUtils.dateOps.weekStart(year, week)
        )
        AppLogger.logWriter.log(
            "输出month2=" + month + "+" + year + "+" + week + "+" + DateUtils.dateOps.weekStart(year, week)
        )
        // 计算建立当月日历 (a host showing a whole month names it)
        if (arguments!!.containsKey(MONTH)) fillUpMonth(arguments!!.getInt(MONTH), year) else fillUpWeek(month - 1, year, week)
        // Runs after the fill so the last-period label and timeDurationSp show the stored date
        // when the grid first appears.
        assignmentBirthday()
        // The days list object is passed in. periodStartSwitched and setItemSelected later change
        // this list and then only notify the adapter, so they rely on it drawing from the list it
        // was given.
        calendarAdapter = CalendarAdapter(
            context,
            days,
            arguments!!.getInt(TCSDAY),
            arguments!!.getInt(BCSDAY)
        )
        calendarAdapter!!.setDayOnClickListener(this)
        recyclerViewDays!!.adapter = calendarAdapter
        calendarAdapter!!.notifyDataSetChanged()
        // The listener is attached only when the host set periodStartSwitch before the view was
        // created; a switch assigned later gets no listener from here.
        periodStartSwitch?.setOnCheckedChangeListener { _, isChecked -> periodStartSwitched(isChecked) }
        return rootView!!
    }

    /**
     * Fills days with the weeks of [month] (0-based) of [year], Sunday first. The days of the
     * months around it take the "not valid" colours; those of the month before take taps too.
     * Each day but those of the month after gets its marks: the stored cycle's period, ovulation
     * day and fertile window, the recorded period starts (type "1") with their period days, and
     * today. A cell's date is Date(year, month, day) of the full year, 1900 years ahead, as
     * dayOnClick takes it back.
     */
    fun fillUpMonth(month: Int, year: Int) {
        val length = getNumberOfDaysMonthYear(year, month)
        // lead is the number of cells before the 1st, since the grid starts on Sunday: a Sunday
        // 1st gives 0 and a Saturday 1st gives 6.
        val lead = GregorianCalendar(year, month, 1)[Calendar.DAY_OF_WEEK] - 1
        // period also widens the query's lower bound, GregorianCalendar(year, month, 2 - period -
        // lead), which lenient day arithmetic takes back into the previous month. With period 5
        // and lead 3 the bound is day -6, seven days before the 1st. A start there covers days -6
        // to -2, and day -2 is the first cell.
        val period = menstruationBean.period
        // A start up to a period's length before the first cell still marks days of this page.
        val starts = MenstruationHistoryBean().query(
            FillUpMonthQuery(GregorianCalendar(year, month, length).time, GregorianCalendar(year, month, 2 - period - lead).time)
        ).mapNotNull { it.date }
        // listDate is rebuilt from the query; mapNotNull has already dropped records that have no
        // date.
        listDate.clear()
        listDate.addAll(starts)
        menstruationLast = starts.maxOrNull()
        noMenstrualCycle = if (starts.isEmpty()) GregorianCalendar(year, month, 1).time else null
        // Taken once for the whole page, so every cell is compared with the same today.
        val today = Calendar.getInstance()
        // Rounds lead plus the month's length up to whole weeks: lead 3 and 31 days give (3 + 31 +
        // 6) / 7 * 7 = 35 slots. Slot s shows day s - lead + 1, so slot 0 is day -2 and slot 34 is
        // day 32.
        for (slot in 0 until (lead + length + 6) / 7 * 7) {
            val number = slot - lead + 1
            // Trailing cells are built with the four-argument Day and false, the same form that
            // fillUpWeek's padding uses; continue skips every mark for them.
            if (number > length) {
                days.add(Day(Date(year, month, number), false, textColorDaysNV, backgroundColorDaysNV))
                continue
            }
            // A number below 1 rolls back into the previous month through Date's lenient day, so
            // with lead 3, slot 0 shows the third-to-last day of that month.
            val day = Day(
                Date(year, month, number),
                if (number < 1) textColorDaysNV else textColorDays,
                if (number < 1) backgroundColorDaysNV else backgroundColorDays
            )
            // real is the true calendar date of the cell, without the 1900-year shift in the Day's
            // date; all cycle and record arithmetic uses it.
            val real = GregorianCalendar(year, month, number).time
            // periodMenstruation goes in as the cycle length and period as the number of period
            // days; the type codes are those of cycleDayType.
            when (cycleDayType(real, menstruationBean.lastTimeMenstruation, menstruationBean.periodMenstruation, period)) {
                1 -> setMenstruation(day, true)
                2 -> day.setOvulation(true)
                3 -> day.setOvulatory(true)
            }
            // Every start within reach marks its own first day with setMenstruationHistoryOneDay
            // and the next period - 1 days with setMenstruationHistory. With period 5, a start on
            // the 3rd marks the 3rd and then the 4th to the 7th, and leaves the 8th alone. Marks
            // are only ever set to true, so overlapping starts add up.
            for (start in starts) {
                val n = daysBetween(start, real)
                if (n == 0L) setMenstruationHistoryOneDay(day, true) else if (n in 1 until period) setMenstruationHistory(day, true)
            }
            // Compares today's year, month and day with the page's year, month and number. A
            // leading cell that holds today has a number below 1, so it is not marked.
            setToday(day, today[Calendar.YEAR] == year && today[Calendar.MONTH] == month && today[Calendar.DAY_OF_MONTH] == number)
            days.add(day)
        }
    }

    /**
     * The newest recorded period start (type "1") that is later than the stored last period
     * becomes the last period, so the predictions go on from it and the cycle settings show it.
     */
    fun periodMenstruat() {
        // Sorted ascending by date, the last record is the newest. With no record, or a record
        // without a date, the function returns at once.
        val newest = MenstruationHistoryBean().querySorted("date", Sort.ASCENDING, PeriodMenstruatQuery).lastOrNull()?.date ?: return
        val last = menstruationBean.lastTimeMenstruation
        // The date must be strictly later, so a record equal to the stored date saves nothing and
        // posts nothing.
        if (last == null || newest.after(last)) {
            menstruationBean.lastTimeMenstruation = newest
            // The bean is saved before assignmentBirthday runs, because assignmentBirthday reads a
            // fresh bean from UserManager rather than this field when it refreshes the label.
            UserManager.getInstance().saveMenstruationBean(menstruationBean)
            assignmentBirthday()
            EventBus.getDefault().post(MessageEvent(9))
        }
    }

    /**
     * The period-start switch of the tapped day: turned on, it asks before the day is stored as a
     * period start (SwitchButtonBottomListener); turned off, the day's record goes.
     */
    private fun periodStartSwitched(isChecked: Boolean) {
        // Ignored until a day has been tapped; the dialog below formats historyDate.
        if (historyDate == null) return
        // The page is rebuilt from the MONTH and YEAR arguments; Bundle.getInt reads an absent key
        // as 0.
        val month = arguments!!.getInt(MONTH)
        val year = arguments!!.getInt(YEAR)
        if (!isChecked) {
            // Turning the switch off deletes what SwitchButtonDeleteDate selects, given this
            // fragment, and then rebuilds the page in place. The order is clear, fill, notify,
            // because fillUpMonth only appends.
            MenstruationHistoryBean().delete(SwitchButtonDeleteDate(this))
            days.clear()
            fillUpMonth(month, year)
            calendarAdapter?.notifyDataSetChanged()
        } else if (MenstruationHistoryBean().query(SwitchButtonSelectedFirstQuery(this)).isEmpty()) {
            val device = UserManager.getInstance().getDeviceInfo()
            val dialog = CommonDialog(requireContext())
            // The message's %s is replaced with historyDate in the user's chosen date pattern
            // through timeFormatData, which also overwrites format.
            dialog.setTitle(getString(R.string.settings_womensHealth))
                .setMessage(getString(R.string.womensHealth_periodStartAsk).replace("%s", timeFormatData(historyDate)))
            // What confirming does is up to SwitchButtonBottomListener. It receives the dialog,
            // this fragment, the device's bleAddress twice, its bleName with a fallback for null,
            // and the page's year and month.
            dialog.setOnClickBottomListener(
                SwitchButtonBottomListener(dialog, this, device.bleAddress, device.bleAddress, device.bleName ?: "", year, month)
            )
            dialog.show()
        }
    }

    /**
     * Length of the 0-based month, so a leap-year February (month 1) gives 29. fillUpWeek and
     * fillUpMonth both rely on it.
     */
    fun getNumberOfDaysMonthYear(year: Int, month: Int): Int {
        val calendar = GregorianCalendar(year, month, 1)
        return calendar.getActualMaximum(
            Calendar.DAY_OF_MONTH
        )
    }

    /**
     * 获取对应日期的英语星期几
     * @param day
     * @param month
     * @param year
     * @return String
     */
    fun getNameDay(day: Int, month: Int, year: Int): String {
        // month is 0-based, and an out-of-range day rolls over because GregorianCalendar is
        // lenient by default.
        val date1 = GregorianCalendar(year, month, day).time
        val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
        return format.format(date1)
    }

    /**
     * 0-based like Calendar.MONTH; onCreate copies it into imonth and monthLast.
     */
    val currentMonth: Int
        get() = Calendar.getInstance()[Calendar.MONTH]
    val currentYear: Int
        get() = Calendar.getInstance()[Calendar.YEAR]

    /**
     * 获取当前的天
     * @return
     */
    val currentDayMonth: Int
        get() = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
    private val deviceType: Int
        private get() = 0

    private fun setToday(day: Day, isToday: Boolean) {
        day.setToday(isToday)
    }

    private fun setCurrently(day: Day, isCurrently: Boolean) {
        day.setCurrentlyChecked(isCurrently)
    }

    private fun setLastHistoricalMenstrual(day: Day, isSelectedListDate: Boolean) {
        day.setSelectedListDate(isSelectedListDate)
    }

    /**
     * The wrappers around this one only forward to the Day setters; this one and
     * setMenstruationHistoryOneDay also log each call.
     */
    private fun setMenstruation(day: Day, isMenstruation: Boolean) {
        day.setMenstruation(isMenstruation)
        TextHelper.logFlag("输出isMenstruation", isMenstruation, AppLogger.logWriter)
    }

    private fun setMenstruationHistory(day: Day, isTrainingStartTime: Boolean) {
        day.setMenstruationHistory(isTrainingStartTime)
    }

    private fun setMenstruationHistoryOneDay(day: Day, isTrainingHistory: Boolean) {
        day.setMenstruationHistoryOneDay(isTrainingHistory)
        TextHelper.logFlag("isMenstruationHistoryOneDay", isTrainingHistory, AppLogger.logWriter)
    }

    private fun setSafePeriod(day: Day, isSafePeriod: Boolean) {
        day.setSafePeriod(isSafePeriod)
    }

    /**
     * fillUpWeek calls this overload on today's cell; the one-argument setMenstruationFirst
     * further down sets the menstruationFirst field instead.
     */
    private fun setMenstruationFirst(day: Day, isMenstruationFirst: Boolean) {
        day.setMenstruationFirst(isMenstruationFirst)
    }

    /**
     * Handles a tap at adapter position pos. The host hears of it first, then the cell is
     * selected, historyDate is derived, the period-start state is looked up around it and the
     * detail views are filled in. Every later step reads the historyDate set here.
     */
    override fun dayOnClick(day: Day, pos: Int) {
        // !! makes a tap before setOnDayClickListener throw NullPointerException.
        onDayClickListener!!.dayOnClick(day, pos)

        // Selects only this cell and redraws the whole grid. The selected Day is then taken from
        // days, so pos must index the list the adapter shows.
        setItemSelected(pos)
        val selectedDay = days[pos]
        selectedDay.setThisSelected(true)

        // Same 1900-year shift as in fillUpWeek, giving the real date that the records and the
        // clock are compared with.
        val cal = Calendar.getInstance()
        cal.time = selectedDay.date
        cal.add(Calendar.YEAR, -1900)
        historyDate = cal.time
        // The recorded period start up to a period's length before or after the day is the one a
        // new start replaces; the switch shows whether the day itself is one.
        selectPostion = pos
        // span is period - 1 days each way. With period 5 and a tap on the 10th, the two queries
        // get the 6th and the 14th as bounds, each in an ObjectRef holder.
        val span = menstruationBean.period - 1
        val spanStart = Ref.ObjectRef<Date>().apply { element = Calendar.getInstance().apply { time = historyDate!!; add(Calendar.DATE, -span) }.time }
        val spanEnd = Ref.ObjectRef<Date>().apply { element = Calendar.getInstance().apply { time = historyDate!!; add(Calendar.DATE, span) }.time }
        val near = MenstruationHistoryBean().query(DayOnClickFirstQuery(this, spanStart)) +
            MenstruationHistoryBean().query(DayOnClickSecondQuery(spanEnd, this))
        // The first nearby record whose date differs from the tapped date is wrapped in a new Day
        // with both colours 0. If there is none, the tapped cell itself is used, and its date
        // keeps the cell's 1900-year offset, unlike a record's stored date.
        replacedStartDay = near.firstOrNull { it.date != historyDate }?.let { Day(it.date, 0, 0) } ?: selectedDay
        periodStartSwitch?.isChecked = MenstruationHistoryBean().query(DayOnClickThisHistoryDateQuery(this)).isNotEmpty()

        // The number put into plan_run_desc is the same threshold that fillUpWeek uses: 1, 3 or 5
        // for goal setting 0, 1 or anything else.
        val weeksKmGoals = weeksKmGoals
        if (weeksKmGoals == 0) {
            trainingText = OSportApplciation.getContext().resources.getString(
                R.string.plan_run_desc
            ).replace("%s", "1")
        } else if (weeksKmGoals == 1) {
            trainingText = OSportApplciation.getContext().resources.getString(
                R.string.plan_run_desc
            ).replace("%s", "3")
        } else {
            trainingText = OSportApplciation.getContext().resources.getString(
                R.string.plan_run_desc
            ).replace("%s", "5")
        }
        // Cell dates carry no time of day, so the row is hidden for days after today and shown for
        // today and earlier. Tapping today shows it because the clock is already past that day's
        // midnight.
        if (Date().compareTo(historyDate!!) <= 0) {
            lastmenstruationRow?.visibility = View.GONE
        } else {
            lastmenstruationRow?.visibility = View.VISIBLE
        }
        // Shows the tapped date with its short weekday name in the chosen pattern.
        tv_menstrualperiod?.text = timeFormatWeekData(historyDate)

        // The repeat bits are read from the preference again here, not from the sun to sat fields
        // that fillUpWeek may have switched off.
        val state = SpHelper.getInt("select_weeks_date", 0)
        val isRepeatSun = getEnableState(0, state)
        val isRepeatMon = getEnableState(1, state)
        val isRepeatTue = getEnableState(2, state)
        val isRepeatWed = getEnableState(3, state)
        val isRepeatThu = getEnableState(4, state)
        val isRepeatFri = getEnableState(5, state)
        val isRepeatSat = getEnableState(6, state)
        val cal1 = Calendar.getInstance()
        cal1.time = historyDate!!
        // Taken from the real date in historyDate, from 0 for Sunday to 6 for Saturday, matching
        // the bit numbers of getEnableState.
        val weekday = cal1[Calendar.DAY_OF_WEEK] - 1 // 0 是星期天
        AppLogger.logWriter.log("输出day22=="+weekday+"+"+isRepeatFri+"+sat"+isRepeatSat+"+"+DateUtils.dateOps.weekOfYear(historyDate!!)+"+"+historyDate.toString()+"+"+DateUtils.dateOps.weekOfMonth(historyDate!!))

        // Starts from the rest view. weekday has only one value, so at most one of the seven
        // checks below turns on the step view with trainingText.
        requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.VISIBLE
        // 选中日是重复训练日时显示训练内容
        if (isRepeatSun && weekday == 0) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatMon && weekday == 1) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatTue && weekday == 2) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatWed && weekday == 3) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatThu && weekday == 4) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatFri && weekday == 5) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
        if (isRepeatSat && weekday == 6) {
            requireView().findViewById<TextView>(R.id.iv_sport_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.iv_sport_step).text= trainingText
            requireView().findViewById<TextView>(R.id.iv_sport_rest).visibility = View.GONE
        }
    }

    /**
     * Long taps only go to the host, with the same !! requirement as dayOnClick.
     */
    override fun dayOnLongClik(day: Day, pos: Int) {
        onDayClickListener!!.dayOnLongClik(day, pos)
    }

    /**
     * Host callbacks: dayOnClick and dayOnLongClik forward every tap and long tap here before
     * doing anything else.
     */
    interface OnDayClickListener {
        fun dayOnClick(day: Day, pos: Int)
        fun dayOnLongClik(day: Day, pos: Int)
    }

    interface OnSwipeListener {
        fun leftSwipe()
        fun rightSwipe()
    }

    override fun viewResume() {}

    /**
     * time_format picks the pattern, with default 3: 0 gives yyyy-MM-dd, 1 gives yyyy-dd-MM, 2
     * gives MM-dd-yyyy and anything else gives dd-MM-yyyy. The chosen pattern is stored in format
     * before DateFormatter turns the date into text.
     */
    fun timeFormatData(simpleDate: Date?): String {
        if (SpHelper.getInt(
                "time_format", 3
            ) == 0
        ) {
            format = "yyyy-MM-dd"
        } else if (SpHelper.getInt(
                "time_format", 3
            ) == 1
        ) {
            format = "yyyy-dd-MM"
        } else if (SpHelper.getInt(
                "time_format", 3
            ) == 2
        ) {
            format = "MM-dd-yyyy"
        } else {
            format = "dd-MM-yyyy"
        }
        return DateFormatter.date2Str(simpleDate, format)
    }

    /**
     * Same choice of pattern as timeFormatData, with an abbreviated weekday and a comma in front,
     * as in E,dd-MM-yyyy for the default; it also overwrites format.
     */
    fun timeFormatWeekData(simpleDate: Date?): String {
        if (SpHelper.getInt(
                "time_format", 3
            ) == 0
        ) {
            format = "E,yyyy-MM-dd"
        } else if (SpHelper.getInt(
                "time_format", 3
            ) == 1
        ) {
            format = "E,yyyy-dd-MM"
        } else if (SpHelper.getInt(
                "time_format", 3
            ) == 2
        ) {
            format = "E,MM-dd-yyyy"
        } else {
            format = "E,dd-MM-yyyy"
        }
        return DateFormatter.date2Str(simpleDate, format)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be called before the first tap, since dayOnClick and dayOnLongClik use the listener
     * with !!.
     */
    fun setOnDayClickListener(onDayClickListener: OnDayClickListener?) {
        this.onDayClickListener = onDayClickListener
    }

    fun setOnSwipeListener(onSwipeListener: OnSwipeListener?) {
        this.onSwipeListener = onSwipeListener
    }

    fun getCurrDate(): Date {
        return currDate
    }

    fun setCurrDate(currDate: Date) {
        this.currDate = currDate
    }


    /**
     * Makes pos the only selected cell: it is set first, every other cell is cleared, then the
     * whole grid is redrawn. calendarAdapter!! means this works only after onCreateView.
     */
    fun setItemSelected(pos: Int) {
        days[pos].setSelected(true)
        run {
            var i = 0
            val n = days.size
            while (i < n) {
                if (i != pos) {
                    days[i].setSelected(false)
                }
                i++
            }
        }
        calendarAdapter!!.notifyDataSetChanged()
    }


    /**
     * Selects one more cell without clearing the others and redraws only that cell, unlike
     * setItemSelected.
     */
    fun addItemSelected(i: Int) {
        days[i].setSelected(true)
        calendarAdapter!!.notifyItemChanged(i)
    }


    /**
     * Clears one cell's selection and redraws only that cell.
     */
    fun removeItemSelected(i: Int) {
        days[i].setSelected(false)
        calendarAdapter!!.notifyItemChanged(i)
    }

    fun getCellBackgroundColor(): Int {
        return cellBackgroundColor
    }

    fun setCellBackgroundColor(cellBackgroundColor: Int) {
        this.cellBackgroundColor = cellBackgroundColor
    }

    fun getCellTextColor(): Int {
        return cellTextColor
    }

    fun setCellTextColor(textColor: Int) {
        cellTextColor = textColor
    }


    fun setLastmenstruationRow(lastmenstruationRow: RelativeLayout?) {
        this.lastmenstruationRow = lastmenstruationRow
    }

    fun getLastmenstruationRow(): RelativeLayout? {
        return lastmenstruationRow
    }

    fun setTv_menstrualperiod(tv_menstrualperiod: ThemeTextView?) {
        this.tv_menstrualperiod = tv_menstrualperiod
    }

    fun getTv_menstrualperiod(): ThemeTextView? {
        return tv_menstrualperiod
    }

    /**
     * Reads the bean from UserManager, not the menstruationBean field. It puts the stored
     * last-period date into the host's label when one was given and copies the date to
     * timeDurationSp; with no stored date, nothing changes.
     */
    fun assignmentBirthday() {
        val lastTimeMenstruation =
            UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
        if (lastTimeMenstruation != null) {
            if (lastmenstruationTime != null) {
                lastmenstruationTime!!.text = DateUtils.dateOps.formatDate(lastTimeMenstruation)
            }
            timeDurationSp = lastTimeMenstruation
            TextHelper.logDate(TextHelper.newLogBuilder("输出d="), timeDurationSp, AppLogger.logWriter)
        }
    }

    fun setLastmenstruationTime(lastmenstruationTime: ThemeTextView?) {
        this.lastmenstruationTime = lastmenstruationTime
    }

    fun getLastmenstruationTime(): ThemeTextView? {
        return lastmenstruationTime
    }


    fun getMenstruationFirst(): Date? {
        return menstruationFirst
    }

    fun setMenstruationFirst(menstruationFirst: Date?) {
        this.menstruationFirst = menstruationFirst
    }

    /**
     * Runs on the main thread. Only the GOOGLEFIT_AUTHORIZE_SUCCESS type is handled; other events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.type == "GOOGLEFIT_AUTHORIZE_SUCCESS") {
            AppLogger.logWriter.log("输出GOOGLEFIT_AUTHORIZE_SUCCESS" + menstruationBean.lastTimeMenstruation)
            // Takes the date from the menstruationBean field, the snapshot made at construction or
            // changed since by periodMenstruat.
            timeDurationSp =
                menstruationBean.lastTimeMenstruation
            days.clear()
            getDeviceData(
                arguments!!.getInt(
                    MONTH
                ), arguments!!.getInt(YEAR)
            )
        }
    }


    fun getMonthLast(): Int {
        return monthLast
    }

    fun setMonthLast(monthLast: Int) {
        this.monthLast = monthLast
    }

    private fun getDeviceData(month: Int, year: Int) {}

    fun getFormat(): String {
        return format
    }

    fun setFormat(format: String) {
        this.format = format
    }

    fun getWeeksKmGoals(): Int {
        return weeksKmGoals
    }

    fun setWeeksKmGoals(mWeeksKmGoals: Int) {
        weeksKmGoals = mWeeksKmGoals
    }

    fun getTrainingText(): String {
        return trainingText
    }

    fun setTrainingText(trainingText: String) {
        this.trainingText = trainingText
    }


    fun getSaveEnableState(): Int {
        return saveEnableState
    }

    /**
     * Changes only the stored mask. The sun to sat flags are derived from it again on the next
     * fillUpWeek, and dayOnClick ignores it and reads the preference instead.
     */
    fun setSaveEnableState(SaveEnableState: Int) {
        saveEnableState = SaveEnableState
    }

    fun getSun(): Boolean {
        return sun
    }

    fun setSun(sun: Boolean) {
        this.sun = sun
    }

    fun getMon(): Boolean {
        return mon
    }

    fun setMon(mon: Boolean) {
        this.mon = mon
    }

    fun getTue(): Boolean {
        return tue
    }

    fun setTue(tue: Boolean) {
        this.tue = tue
    }

    fun getWed(): Boolean {
        return wed
    }

    fun setWed(wed: Boolean) {
        this.wed = wed
    }

    fun getThu(): Boolean {
        return thu
    }

    fun setThu(thu: Boolean) {
        this.thu = thu
    }

    fun getFri(): Boolean {
        return fri
    }

    fun setFri(fri: Boolean) {
        this.fri = fri
    }

    fun getSat(): Boolean {
        return sat
    }

    fun setSat(sat: Boolean) {
        this.sat = sat
    }

    /**
     * Unregisters from EventBus, the counterpart of the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Milliseconds in a 24-hour day. daysBetween divides by it and rounds, so a 23-hour gap
         * across a clock change gives round(0.958) = 1 and a 25-hour gap gives round(1.042) = 1. A
         * negative result means [to] is before [from].
         */
        private const val DAY_MS = 24 * 60 * 60 * 1000L

        /** Days from the day of [from] to the day of [to] (rounded: a daylight-saving hour moves no day). */
        fun daysBetween(from: Date, to: Date): Long =
            Math.round((DateUtils.dateOps.normalizeDate(to).time - DateUtils.dateOps.normalizeDate(from).time) / DAY_MS.toDouble())

        /**
         * What [day] is in the cycle that began on [last] and comes again every [cycle] days, as
         * CalenderPhysiologyActivity numbers the day types: 1 a period day (the first [period]
         * days), 2 the ovulation day (14 days before the next period), 3 a day of the fertile
         * window (five days before to four days after it), 0 any other day, a day before [last]
         * or no [last].
         */
        fun cycleDayType(day: Date, last: Date?, cycle: Int, period: Int): Int {
            // No last period gives -1, which, like a day before [last], yields 0. A cycle of 0 or
            // less also yields 0, which keeps the % below from dividing by zero.
            val n = if (last == null) -1 else daysBetween(last, day)
            if (n < 0 || cycle <= 0) return 0
            // Position inside the current cycle, 0 on a period's first day; with cycle 28, n = 42
            // gives 14.
            val inCycle = (n % cycle).toInt()
            // Days from the ovulation day, which sits at position cycle - 14. With cycle 28 that
            // is position 14, so position 9 gives -5 and position 18 gives 4.
            val fromOvulation = inCycle - (cycle - 14)
            return when {
                // The order of the branches decides overlaps: a period day gives 1 even if it
                // would fall in the window. With cycle 28 and period 5, positions 0 to 4 give 1,
                // position 14 gives 2, positions 9 to 13 and 15 to 18 give 3, and positions 5 to 8
                // and 19 to 27 give 0.
                inCycle < period -> 1
                fromOvulation == 0 -> 2
                fromOvulation in -5..4 -> 3
                else -> 0
            }
        }

        /**
         * Argument keys, read in onCreate (the cell colours) and in onCreateView (YEAR, MONTH,
         * SELECT_WEEK and the two keys passed to CalendarAdapter). A host must use the same keys
         * when it builds the Bundle.
         */
        const val TCDAYS = "com.onecalendar.monthfragemnt.TCDAYS"
        const val TCDAYSNV = "com.onecalendar.monthfragemnt.TCDAYSNV"
        const val BCDays = "com.onecalendar.monthfragemnt.BCDAYS"
        const val BCDaysNV = "com.onecalendar.monthfragemnt.BCDAYSNV"
        const val BCCDay = "com.onecalendar.monthfragemnt.BCCDAY"
        const val MONTH = "com.onecalendar.monthfragemnt.month"
        const val YEAR = "com.onecalendar.monthfragemnt.year"
        private const val TAG = "MonthFragment"
        const val SELECT_MENSTRUATION_DATE = "SELECT_MENSTRUATION_DATE"
        const val SELECT_WEEK = ""
        const val TCSDAY = "com.onecalendar.monthfragemnt.TCSDAY"
        const val BCSDAY = "com.onecalendar.monthfragemnt.BCSDAY"
    }

    /**
     * Tests bit i of the mask. The infix calls group left to right, so the line reads ((enablebits
     * and (1 shl i)) shr i) == 1. With mask 34 (binary 0100010), bits 1 and 5 are set: i = 1 gives
     * 2 shr 1 = 1, so true, while i = 0 gives 0, so false.
     */
    private fun getEnableState(i: Int, enablebits: Int): Boolean {
        val enableBitPlaneMask = 1 shl i
        return enablebits and enableBitPlaneMask shr i == 1
    }
}
