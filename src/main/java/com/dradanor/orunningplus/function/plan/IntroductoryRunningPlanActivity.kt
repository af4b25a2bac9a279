/*
 * Builds a four-week running plan screen from stored sport records and the plan settings kept in
 * SpHelper and PlanPreferences. initView runs the work in a fixed order. It sets minDistance from
 * the plan level and calls updateCurrentWeek, which counts, for each plan week, the selected
 * weekdays that have a record longer than minDistance. It then sums the seven days that end at the
 * current week's end into the lastWeek fields, resets the total fields, and calls
 * calculateWeekProgress, which walks the plan day by day into completedDays and the totals. Each
 * count decodes the weekday bitmask through isDaySelected and matches it against a day number
 * whose offset depends on the stored week format (0, 1 or 2). themeColor, called near the end of
 * initView, only recolours views.
 */
package com.dradanor.orunningplus.function.plan

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.main.startSport.sportWeekQuery
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.query
import com.dradanor.orunningplus.function.plan.BackClickListener
import com.dradanor.orunningplus.function.plan.ShareClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.LogWriter
import com.dradanor.orunningplus.utils.PlanPreferences
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Screen state lives in the mutable fields below and is filled inside initView and the two
 * counting methods it calls. initData, initInfo and onClick are empty, so a click recomputes
 * nothing.
 */
class IntroductoryRunningPlanActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_introductory_running_plan

    override fun initData() {}

    override fun initInfo() {}

    override fun onClick(v: View) {
    }
    /**
     * Plan-wide distance of the days that passed the minDistance test, summed by
     * calculateWeekProgress. initView also uses it, together with totalTime and totalCalories, as
     * a per-day scratch sum in its seven-day loop. That is why it is set back to 0 right before
     * calculateWeekProgress: without that reset the plan total would start from the last scratch
     * day's value.
     */
    private var totalDistance = 0f // 总公里数
    /**
     * Sum of each counted record's sportTime, converted with toInt() per record. It is shown
     * divided by 60 with integer division, so 3599 reads as 59.
     */
    private var totalTime = 0  // 总时间
    /**
     * Calories of the counted days, as a Float. The value is written to the view with plain string
     * conversion, so 120 shows as 120.0, with no rounding or fixed decimals.
     */
    private var totalCalories = 0f
    /**
     * Per-day threshold that initView sets from planLevel: 1, 3 or 5. Every test in this class
     * uses strictly greater than, so a day of exactly 3 with threshold 3 does not count. The value
     * stays 0 until initView sets it, so a count run earlier would accept any positive distance.
     */
    private var minDistance = 0
    /**
     * Number of selected weekdays in the day mask. updateCurrentWeek counts up from the field's
     * current value. calculateWeekProgress first sets it to 0 and then recounts from
     * 'select_weeks_date', so after initView it holds that second count.
     */
    private var selectedDayCount = 0
    /**
     * Days that passed the threshold in calculateWeekProgress. It only grows, by one per
     * qualifying day, and feeds the plan bar's progress and the percentage. With 3 selected days
     * the bar's range is 0 to 12.
     */
    private var completedDays = 0
    /**
     * Weekly multiplier for the plan target, taken from "select_weeks_km_goals": 0 → 1, 1 →
     * 3, anything else → 5.
     */
    private var weeklyFactor  = 0
    /**
     * lastWeekDistance, lastWeekTime and lastWeekCalories collect the qualifying days of
     * initView's seven-day loop. They are only ever added to with +=, never assigned, so they rely
     * on starting at 0 when the activity is constructed.
     */
    private var lastWeekDistance = 0f
    private var lastWeekTime = 0
    private var lastWeekCalories = 0f
    /**
     * Built when the activity object is constructed, through the application context. Index 0 is
     * the kmdistanceunit label and index 1 the imdistanceunit label. distanceUnit indexes this
     * array directly, so a stored unit outside 0..1 would throw ArrayIndexOutOfBoundsException.
     */
    private val distanceUnitNames = arrayOf(
        OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
        OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
    )
    /**
     * Stored plan level index. initView maps it to minDistance, which the per-day checks in
     * calculateWeekProgress and initView compare distance with.
     */
    private var planLevel = SpHelper.getInt("select_weeks_km_goals", 0)
    /**
     * Read from CURR_UNIT once, at construction. A value of 1 makes calculateWeekProgress scale
     * totalDistance and pick label index 1. initView reads the key again into a local of the same
     * name, which hides this field inside that method.
     */
    val distanceUnit = SpHelper.getInt("CURR_UNIT", 0) //单位
    /**
     * Fills the four weekly check-in counters. Each plan week gets a window from DateUtils, its
     * records are matched one at a time against the selected weekdays, and each record longer than
     * minDistance adds one day. The results go to four 'done/selected' texts and four bars.
     * initView calls this after setting minDistance; if it ran before that, the threshold would
     * still be 0.
     */
    fun updateCurrentWeek() {
        // Bit 0 is Monday, up to bit 6 for Sunday, as the flag names below pair them. A mask of 21
        // (binary 0010101) selects Monday, Wednesday and Friday. Bits above 6 are never tested.
        val selectedDays = PlanPreferences.getSelectedDayMask()

        val isMondaySelected = isDaySelected(0,selectedDays)
        val isTuesdaySelected = isDaySelected(1,selectedDays)
        val isWednesdaySelected = isDaySelected(2,selectedDays)
        val isThursdaySelected = isDaySelected(3,selectedDays)
        val isFridaySelected = isDaySelected(4,selectedDays)
        val isSaturdaySelected = isDaySelected(5,selectedDays)
        val isSundaySelected = isDaySelected(6,selectedDays)
        // The seven increments count the set bits, starting from selectedDayCount's current value.
        // The result is the plain count only when the field is 0 on entry, which is the case for
        // the single call from initView; with mask 21 it comes to 3.
        if (isMondaySelected) selectedDayCount++
        if (isTuesdaySelected) selectedDayCount++
        if (isWednesdaySelected) selectedDayCount++
        if (isThursdaySelected) selectedDayCount++
        if (isFridaySelected) selectedDayCount++
        if (isSaturdaySelected) selectedDayCount++
        if (isSundaySelected) selectedDayCount++
        var startDate = Date()
        PlanPreferences.resetPlan()
        val distance = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
        val distance2 = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        // cal yields the Monday used for the emptiness query below. cal2 is the scratch calendar
        // that recordDay rewrites for each record.
        val cal = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        // The stored start value is turned into text for DateUtils.DateOps.parseDate. Weeks 2 to 4
        // below read the same setting through SpHelper's 'training_start_time' key instead of
        // PlanPreferences.
        cal.time = DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString())//当前训练开始日期（时间戳）。
         //获取周几
        cal.firstDayOfWeek = Calendar.MONDAY
        val day = cal[Calendar.DAY_OF_WEEK]
        // Setting firstDayOfWeek does not renumber DAY_OF_WEEK, which stays Sunday 1 to Saturday
        // 7. With MONDAY (2), this add moves a Wednesday start (4) back 2 days and a Saturday
        // start (7) back 5, each to its Monday. A Sunday start (1) moves forward 1 day, to the
        // next Monday.
        cal.add(Calendar.DATE, cal.firstDayOfWeek-day)
        // sports2 holds every record from that Monday onward, and its emptiness alone decides
        // whether any of the four week counts is computed.
        startDate = cal.time
        // Only whether this list is empty is used. Each week block below queries its own window
        // into a new sports2 that hides this one.
        val sports2 : List<SportBean> = SportBean().query {
            greaterThanOrEqualTo("date", startDate)
        }
        // cal2 is captured by recordDay, so each recordDay call replaces the time set here.
        cal2.time = cal.time
        cal2.get(Calendar.DAY_OF_WEEK)
        // day2 is shared by all four week loops. It holds the shifted weekday of whichever record
        // recordDay saw last, so recordDay must set it before each group of weekday tests reads
        // it.
        var day2=0
        // day2 is the weekday of the record being counted, shifted by week format: +1 for format 0
        // (Sunday = 2 … Saturday = 8), unchanged for 1 (Sunday = 1 … Saturday = 7), Monday = 0 …
        // Sunday = 6 otherwise, as each format block below pairs the days. Each week's records are
        // counted one by one, so each meets the branch of its own weekday.
        fun recordDay(date: Date?) {
            // Calendar.setTime dereferences its argument, so a record whose date is null makes
            // this throw a NullPointerException, which ends the whole update.
            cal2.time = date
            // recordDay takes the format from PlanPreferences.getWeekFormat(), while most test
            // blocks below read SpHelper's 'time_format_week' with default 2. The numbers built
            // here only line up with a block's tests when both sources give the same format.
            if (PlanPreferences.getWeekFormat() == 0) {
                day2 = cal2.get(Calendar.DAY_OF_WEEK) + 1
            } else if (PlanPreferences.getWeekFormat() == 1) {
                day2 = cal2.get(Calendar.DAY_OF_WEEK)
            } else {
                day2 = (cal2.get(Calendar.DAY_OF_WEEK) + 5) % 7
            }
        }
        // weekDays stays 0 when the Monday-onward query found nothing, and the first counter then
        // reads 0/selectedDayCount.
        var weekDays = 0
        if (!sports2.isEmpty()) {
            var weekStart = Date()
            var weekEnd = Date()
            // Week 1 is the DateUtils week that holds the training start, built with the A, B or C
            // helpers for formats 0, 1 and 2. Any other format leaves both bounds at the time of
            // the call.
            if (PlanPreferences.getWeekFormat() == 0) {
                weekStart = DateUtils.DateOps.weekStartA(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
                weekEnd = DateUtils.DateOps.weekEndA(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
            } else if (PlanPreferences.getWeekFormat() == 1) {
                weekStart = DateUtils.DateOps.weekStartB(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
                weekEnd = DateUtils.DateOps.weekEndB(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
            }else  if (PlanPreferences.getWeekFormat() == 2) {
                weekStart = DateUtils.DateOps.weekStartC(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
                weekEnd = DateUtils.DateOps.weekEndC(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString()))
            }
            // If the week end from DateUtils falls before the parsed start, the end is moved to
            // the start itself, so weekEnd is never earlier than the training start. For example,
            // an end one day before the start becomes the start.
            if (weekEnd.compareTo(DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString())) < 0){

                weekEnd = DateUtils.DateOps.parseDate(PlanPreferences.getTrainingStartTime().toString())
            }
            // Week window query. Inside the loop a further sports2 holding just the current record
            // hides this list, so every inner `for (item in sports2)` sees exactly one record.
            val sports2: List<SportBean> = SportBean().query {
                (between("date", weekStart, weekEnd))
            }
            LogWriter.log("输出startDat=$++$sports2+$weekStart++$weekEnd+0")
            // 同一周内上一次计入的日期
            var lastDay = 0
            // Records are taken in the order the query returns them; nothing here sorts them.
            // lastDay only blocks a repeat of the day value just counted. With minDistance 1,
            // records whose day values run 5, 5 count once. Day values 5, 7, 5 count three times,
            // because lastDay holds 7 when the second 5 arrives.
            for (record in sports2) {
            val sports2 = listOf(record)
            // recordDay must run before the tests so that day2 belongs to this record; otherwise
            // the tests would match the previous record's weekday.
            recordDay(record.date)
            // Format 0 numbering is DAY_OF_WEEK plus 1: Sunday 2, Monday 3, through Saturday 8.
            // Each test pairs a selected flag with its number. Because day2 has a single value per
            // record, at most one test in the block can pass.
            if (PlanPreferences.getWeekFormat() == 0) {
                if (isMondaySelected && day2 == 3) {
                    for (item in sports2) {
                        // The threshold is tested on one record's own distance, not on the day's
                        // sum as in calculateWeekProgress. With minDistance 3, two runs of 2 on
                        // the same day add nothing here, while calculateWeekProgress would count
                        // that day with 4.
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 7) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 8) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
            }
            // This block and the next test SpHelper's 'time_format_week' (default 2) instead of
            // getWeekFormat(). When that key is 1, DAY_OF_WEEK is used unshifted: Sunday 1 through
            // Saturday 7.
            if (SpHelper.getInt("time_format_week", 2) == 1) {
                if (isMondaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 1) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 3) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 7) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
            }
            // Format 2 compares day2 with the numbers written below (Monday = 0 … Sunday = 6).
            if (SpHelper.getInt("time_format_week", 2) == 2) {
                if (isMondaySelected && day2 == 0) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 1) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 3) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay) {
                            lastDay = item.day
                            weekDays += 1
                        }
                    }
                }
            }
            }
        }
        //第 2 周 8~14
        var weekDays2 = 0
        if (!sports2.isEmpty()) {
            // A new cal2 local hides the outer one here, but recordDay still writes the outer
            // cal2, so this calendar only fixes the week-2 window.
            val cal2 = Calendar.getInstance()
            cal2.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
            cal2.firstDayOfWeek = Calendar.SUNDAY
            val day = cal2[Calendar.DAY_OF_WEEK]
            cal2.add(Calendar.DATE, cal2.firstDayOfWeek - day)
            // Anchor for week 2: the start is moved back to the Sunday of its Sunday-first week,
            // then 8 days on. A Wednesday start goes back 3 days and lands on the Monday 5 days
            // after it. A Sunday start does not move back and lands 8 days on, on the second
            // Monday after it.
            cal2.add(Calendar.DATE, 8)
            var weekStartDate = Date()
            var weekEndDate = Date()
            // The window is the DateUtils week holding the anchor, chosen by format. Unlike week
            // 1, this window is not clamped against the start, and an unknown format leaves both
            // bounds at the call time.
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                weekStartDate = DateUtils.DateOps.weekStartA(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndA(cal2.time)
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                weekStartDate = DateUtils.DateOps.weekStartB(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndB(cal2.time)
            }else  if (SpHelper.getInt("time_format_week", 2) == 2) {
                weekStartDate = DateUtils.DateOps.weekStartC(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndC(cal2.time)
            }

            val sports2: List<SportBean> = SportBean().query {
                between("date", weekStartDate, weekEndDate)
            }
            // The logged bounds always use weekStartB and weekEndC, whatever format built the
            // window above.
            LogWriter.log(
                "输出sports2=$sports2+${cal2.time}+${DateUtils.DateOps.weekStartB(cal2.time)}+${
                    DateUtils.DateOps.weekEndC(
                        cal2.time
                    )
                }"
            )
            // lastDay2 starts at 0 for this week, so a day value counted last in week 1 can still
            // count here.
            var lastDay2 = 0
            for (record in sports2) {
            val sports2 = listOf(record)
            recordDay(record.date)
            // All three format blocks in weeks 2 to 4 read 'time_format_week', while recordDay
            // still numbers the day by getWeekFormat().
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                if (isMondaySelected && day2 == 3) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 7) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 8) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2) == 1) {
                if (isMondaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 1) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 3) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 7) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2) == 2) {
                if (isMondaySelected && day2 == 0) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSundaySelected && day2 == 6) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isTuesdaySelected && day2 == 1) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isWednesdaySelected && day2 == 2) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isThursdaySelected && day2 == 3) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isFridaySelected && day2 == 4) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
                if (isSaturdaySelected && day2 == 5) {
                    for (item in sports2) {
                        if (item.distance > minDistance && item.day != lastDay2) {
                            lastDay2 = item.day
                            weekDays2 += 1
                        }
                    }
                }
            }
            }
        }
        //第 3 周 15~21
        var weekDays3 = 0
        // Week 3 repeats week 2 with a later anchor. It has its own window, query and lastDay3
        // guard, so its count is independent of the other weeks.
        if (!sports2.isEmpty()){
            val cal2 = Calendar.getInstance()
            cal2.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
            cal2.firstDayOfWeek = Calendar.SUNDAY
            val day = cal2[Calendar.DAY_OF_WEEK]
            cal2.add(Calendar.DATE,cal2.firstDayOfWeek-day)
            // Week 3 anchor: 15 days after the Sunday, one week past week 2's anchor. For a
            // Wednesday start this is the Monday 12 days later.
            cal2.add(Calendar.DATE, 15)
            var weekStartDate = Date()
            var weekEndDate = Date()
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                weekStartDate = DateUtils.DateOps.weekStartA(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndA(cal2.time)
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                weekStartDate = DateUtils.DateOps.weekStartB(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndB(cal2.time)
            }else  if (SpHelper.getInt("time_format_week", 2) == 2) {
                weekStartDate = DateUtils.DateOps.weekStartC(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndC(cal2.time)
            }

            val sports2 : List<SportBean> = SportBean().query {
                between("date", weekStartDate,weekEndDate)
            }
            LogWriter.log("输出sports2=$sports2+${cal2.time}+${DateUtils.DateOps.weekStartB(cal2.time)}+${DateUtils.DateOps.weekEndC(cal2.time)}")
            // lastDay3, like lastDay2, only guards repeats within its own week.
            var lastDay3 = 0
            for (record in sports2) {
            val sports2 = listOf(record)
            recordDay(record.date)
            if (SpHelper.getInt("time_format_week", 2)==0){
                if(isMondaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 7){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 8){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2)==1){
                if(isMondaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 1){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 7){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2)==2){
                if(isMondaySelected && day2 == 0){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 1){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay3){
                            lastDay3 = item.day
                            weekDays3 += 1
                        }
                    }
                }
            }
            }
        }

        //第 4 周 22~28
        var weekDays4 = 0

        if (!sports2.isEmpty()){
            val cal2 = Calendar.getInstance()
            cal2.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
            cal2.firstDayOfWeek = Calendar.SUNDAY
            val day = cal2[Calendar.DAY_OF_WEEK]
            cal2.add(Calendar.DATE,cal2.firstDayOfWeek-day)
            // Week 4 anchor: 22 days after the Sunday. For a Wednesday start this is the Monday 19
            // days later.
            cal2.add(Calendar.DATE, 22)
            var weekStartDate = Date()
            var weekEndDate = Date()
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                weekStartDate = DateUtils.DateOps.weekStartA(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndA(cal2.time)
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                weekStartDate = DateUtils.DateOps.weekStartB(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndB(cal2.time)
            }else  if (SpHelper.getInt("time_format_week", 2) == 2) {
                weekStartDate = DateUtils.DateOps.weekStartC(cal2.time)
                weekEndDate = DateUtils.DateOps.weekEndC(cal2.time)
            }
            val sports2 : List<SportBean> = SportBean().query {
                between("date", weekStartDate,weekEndDate)
            }
            LogWriter.log("输出sports2=$sports2+${cal2.time}+${DateUtils.DateOps.weekStartB(cal2.time)}+${DateUtils.DateOps.weekEndC(cal2.time)}")
            // lastDay4 begins at 0, so the first qualifying record of week 4 always counts.
            var lastDay4 = 0
            for (record in sports2) {
            val sports2 = listOf(record)
            recordDay(record.date)
            if (SpHelper.getInt("time_format_week", 2)==0){
                if(isMondaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 7){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 8){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2)==1){
                if(isMondaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 1){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 7){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
            }
            if (SpHelper.getInt("time_format_week", 2)==2){
                if(isMondaySelected && day2 == 0){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSundaySelected && day2 == 6){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isTuesdaySelected && day2 == 1){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isWednesdaySelected && day2 == 2){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isThursdaySelected && day2 == 3){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isFridaySelected && day2 == 4){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }
                if(isSaturdaySelected && day2 == 5){
                    for(item in sports2){
                        if(item.distance > minDistance && item.day != lastDay4){
                            lastDay4 = item.day
                            weekDays4 += 1
                        }
                    }
                }

            }
            }
        }
        LogWriter.log("输出week1==$weekDays++$selectedDayCount")
        // The first label shows week 1 as 'done/selected'; with 2 qualifying days out of 3 it
        // reads 2/3. Weeks 2 to 4 follow in tv_clock_total_time, tv_clock_detail_calories and
        // tv_clock_detail_calories2.
        findViewById<ThemeTextView>(R.id.tv_manage_clock_distance).text = "$weekDays/$selectedDayCount"
        // Each bar's maximum is the number of selected weekdays, so a week in which every selected
        // weekday counted fills its bar. With no day selected the maximum is 0.
        findViewById<ProgressBar>(R.id.pb_wrap_content1).max = selectedDayCount
        findViewById<ProgressBar>(R.id.pb_wrap_content2).max = selectedDayCount
        findViewById<ProgressBar>(R.id.pb_wrap_content3).max = selectedDayCount
        findViewById<ProgressBar>(R.id.pb_wrap_content4).max = selectedDayCount
        // ProgressBar limits progress to its maximum, so a week count larger than selectedDayCount
        // still shows only a full bar.
        findViewById<ProgressBar>(R.id.pb_wrap_content1).setProgress(weekDays)
        findViewById<ProgressBar>(R.id.pb_wrap_content2).setProgress(weekDays2)
        findViewById<ProgressBar>(R.id.pb_wrap_content3).setProgress(weekDays3)
        findViewById<ProgressBar>(R.id.pb_wrap_content4).setProgress(weekDays4)
        findViewById<ThemeTextView>(R.id.tv_clock_total_time).text = "$weekDays2/$selectedDayCount"
        findViewById<ThemeTextView>(R.id.tv_clock_detail_calories).text = "$weekDays3/$selectedDayCount"
        findViewById<ThemeTextView>(R.id.tv_clock_detail_calories2).text = "$weekDays4/$selectedDayCount"
    }
    /**
     * Tests a single bit, with day 0 as the lowest bit. For mask 21, day 2 gives 21 shr 2 = 5 and
     * 5 and 1 = 1, so true. Day 1 gives 10 and 1 = 0, so false.
     */
    fun isDaySelected(day: Int, selectedDays: Int): Boolean {
        return (selectedDays shr day) and 1 == 1
    }
    /**
     * Walks the days from the training start, one day at a time, and adds time, distance and
     * calories for each selected weekday whose summed distance beats minDistance. It fills
     * completedDays and the plan-wide bar and percentage.
     */
    fun calculateWeekProgress() {
        // The mask comes from SpHelper's 'select_weeks_date', not from
        // PlanPreferences.getSelectedDayMask() as in updateCurrentWeek. The same bit order
        // applies, with bit 0 for Monday.
        val selectedDays = SpHelper.getInt("select_weeks_date", 0)

        val monday = isDaySelected(0,selectedDays)
        val tuesday = isDaySelected(1,selectedDays)
        val wednesday = isDaySelected(2,selectedDays)
        val thursday = isDaySelected(3,selectedDays)
        val friday = isDaySelected(4,selectedDays)
        val saturday = isDaySelected(5,selectedDays)
        val sunday = isDaySelected(6,selectedDays)

        // Resetting before the recount makes selectedDayCount the number of set bits in this mask
        // alone, replacing whatever updateCurrentWeek left. The bar maximum and the percentage
        // below use this value.
        selectedDayCount = 0
        if (monday) selectedDayCount++
        if (tuesday) selectedDayCount++
        if (wednesday) selectedDayCount++
        if (thursday) selectedDayCount++
        if (friday) selectedDayCount++
        if (saturday) selectedDayCount++
        if (sunday) selectedDayCount++
        val cal = Calendar.getInstance()
        // Scratch calendar, copied from cal on each pass only to read the weekday.
        val cal2 = Calendar.getInstance()
        // Cal starts at the normalised start date plus the reminder hour and minute; each query
        // takes the records of cal's whole day.
        cal.time = DateUtils.DateOps.normalizeDate(DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString()))//当前训练开始日期（时间戳）。
        // The hour and minute default to 8 and 0 when unset. cal advances one day at a time from
        // here, so every pass keeps this time of day.
        cal.add(Calendar.HOUR,SpHelper.getInt("reminder_time_plan_hour", 8))
        cal.add(Calendar.MINUTE,SpHelper.getInt("reminder_time_plan_minute", 0))

        //周几
        val cal1 = Calendar.getInstance()
        // cal1 is the raw parsed start and is used only for its weekday. Setting firstDayOfWeek
        // does not change the DAY_OF_WEEK value read next.
        cal1.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
        cal1.firstDayOfWeek =  Calendar.MONDAY
        val startDayOfWeek = cal1[Calendar.DAY_OF_WEEK]
        // lastDayIndex depends on the start's day of its Monday week (Monday 0 ... Sunday 6). A
        // Monday start gives 27, so the loop below runs 28 times, up to the fourth week's Sunday.
        val lastDayIndex = 27 - (startDayOfWeek + 5) % 7
        // The loop bound ranges from 21 for a Sunday start (27 - 6) to 27 for a Monday start. A
        // Sunday start therefore walks 22 days: that Sunday and the three Monday weeks after it.
        if (lastDayIndex>=0){
            for (i in 0..lastDayIndex){
                // from the start day on, one day a pass
                if (i > 0) cal.add(Calendar.DATE, (1))
                // One query per pass, for the day cal points at, so the method makes lastDayIndex
                // + 1 queries: 22 to 28.
                val sports3 : List<SportBean> = SportBean().query {
                    sportWeekQuery(cal)
                }
                cal2.time = cal.time
                cal2[Calendar.DAY_OF_WEEK]
                // Same weekday numbering as recordDay, but the format comes from
                // 'time_format_week'. A Thursday (5) gives 6, 5 or 3 in formats 0, 1 and any
                // other.
                var day = 0
                if (SpHelper.getInt("time_format_week", 2)==0){
                    day = cal2[Calendar.DAY_OF_WEEK] + 1
                } else if (SpHelper.getInt("time_format_week", 2)==1){
                    day = cal2[Calendar.DAY_OF_WEEK]
                }else{
                    day = (cal2[Calendar.DAY_OF_WEEK] + 5) % 7
                }
                // These are declared inside the loop, so each day's sums start at 0. A day with
                // records of 2 and 4 sums to 6 and counts for minDistance 3 or 5.
                var sportTime = 0
                var distance = 0f
                var calories = 0f
                // Only the block for the stored format runs, and within it only the weekday equal
                // to day, so each day is summed at most once. A day that is not selected adds
                // nothing even if it has records.
                if (SpHelper.getInt("time_format_week", 2)==0){
                    if(monday && day == 3){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        // A day adds to completedDays only when its summed distance is strictly
                        // greater than minDistance. Only those days add to totalTime, totalDistance
                        // and totalCalories.
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(sunday && day==2){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(tuesday && day == 4){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(wednesday && day == 5){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(thursday && day == 6){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(friday && day == 7){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(saturday && day == 8){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                }
                // Format 1 uses DAY_OF_WEEK as is: Sunday 1, Monday 2, Saturday 7.
                if (SpHelper.getInt("time_format_week", 2)==1){
                    if(monday && day == 2){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(sunday && day==1){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(tuesday && day == 3){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(wednesday && day == 4){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(thursday && day == 5){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(friday && day == 6){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(saturday && day == 7){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                }
                // Formats other than 0 and 1 get (DAY_OF_WEEK + 5) % 7 above, but only format 2 is
                // tested here. With any other stored format, no day is counted.
                if (SpHelper.getInt("time_format_week", 2)==2){
                    if(monday && day == 0){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(sunday && day == 6){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(tuesday && day == 1){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(wednesday && day == 2){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(thursday && day == 3){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            // Only this branch logs the day's distance; the other branches update
                            // the same fields without logging.
                            LogWriter.log("输出dayDistance=$distance")
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(friday && day == 4){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                    if(saturday && day == 5){
                        for(item in sports3){
                            distance+=item.distance
                            sportTime+=item.sportTime.toInt()
                            calories+=item.calories
                        }
                        if(distance>minDistance){
                            completedDays++
                            totalTime +=sportTime
                            totalDistance+=distance
                            totalCalories+=calories
                        }
                    }
                }
                // The range already ends at lastDayIndex, so this break stops the loop on its last
                // pass.
                if(i==lastDayIndex){
                    break
                }
            }
           }

        // With unit 1 the plan total is scaled by 0.6213712 before formatting, so 10 becomes
        // 6.213712 and shows as 6.21. Only distance is scaled; time and calories are not.
        if (distanceUnit == 1) {
            totalDistance *= 0.6213712f
        }
        // 格式化距离数值（2位小数），更新UI文本
        val df = DecimalFormat("0.00")
        // Locale.US symbols with '.' forced as separator give the same text on every device
        // locale. The pattern '0.00' always prints two decimals, so 0 shows as 0.00 and 3.456 as
        // 3.46.
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
        findViewById<ThemeTextView>(R.id.tv_weight_max).text = df.format(totalDistance)
        // Integer division by 60, so 125 shows as 2.
        findViewById<ThemeTextView>(R.id.tv_weight_value).text = "${totalTime/60}"
        findViewById<ThemeTextView>(R.id.tv_weight_kg1).text = distanceUnitNames[distanceUnit]// 设置当前距离单位
        findViewById<ThemeTextView>(R.id.tv_caloriesunit_value).text = "$totalCalories"
        // Progress is set here before the bar's maximum is changed below. It is set again at the
        // end when selectedDayCount is not 0.
        findViewById<ProgressBar>(R.id.ver_wrap_plan_content).progress = completedDays
        // For a stored goal of 1 the factor is 3, so with 3 selected days the logged target is 3 ×
        // 3 × 4 = 36.
        weeklyFactor = when (SpHelper.getInt("select_weeks_km_goals",0)) {
            0 -> 1
            1 -> 3
            else -> 5
        }
        // The bar maximum is 4 weeks × selected days. For 3 days the maximum is 12.
        findViewById<ProgressBar>(R.id.ver_wrap_plan_content).max = 4*selectedDayCount

        // Integer percentage of all plan days, guarded against 0 selected days. For example, 5
        // done out of 3 × 4 = 12 gives 500 / 12 = 41, shown as 41%.
        var percentd = if (selectedDayCount != 0) completedDays*100/(selectedDayCount*4) else 0
        // 获取 TextView 对象
        val textView = findViewById<ThemeTextView>(R.id.tv_plan_beginner_all_data)
        textView.text = "$percentd%"

        LogWriter.log("输出plandDistanceTarget=$completedDays++${weeklyFactor*selectedDayCount*4}")

        // After the when above, weeklyFactor is 1, 3 or 5 and never 0, so this test depends only
        // on selectedDayCount. With no day selected, the bar gets progress 0 against the maximum 0
        // set above.
        if (selectedDayCount*weeklyFactor !=0){
            findViewById<ProgressBar>(R.id.ver_wrap_plan_content).progress = completedDays
            val percent2 = completedDays*100/(selectedDayCount*4*weeklyFactor)
        } else {
            findViewById<ProgressBar>(R.id.ver_wrap_plan_content).setProgress(0)
        }


    }

    /**
     * Sets up the whole screen in a fixed order: the threshold and goal text from planLevel, the
     * four weekly counters, the current-week sums, then the plan-wide totals, the date range
     * label, the button listeners and the theme colours. The order matters because
     * updateCurrentWeek and both sum loops test against minDistance. calculateWeekProgress also
     * adds onto totals that the seven-day loop leaves holding its last day.
     */
    override fun initView() {
        // Level 0 gives threshold 1 and level 1 gives 3. Any other stored value, including
        // negative ones, falls to the third branch with 5.
        if(planLevel == 0){
            findViewById<ThemeTextView>(R.id.tv_plan_week_km).text = OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content1)
            minDistance = 1
        }else if(planLevel == 1){
            findViewById<ThemeTextView>(R.id.tv_plan_week_km).text = OSportApplciation.getContext().resources.getString(R.string.plan_beginner_content)
            minDistance = 3
        }else{
            findViewById<ThemeTextView>(R.id.tv_plan_week_km).text = OSportApplciation.getContext().resources.getString(R.string.plan_competitive_content1)
            minDistance = 5
        }
        // Runs after minDistance is set, so its per-record test uses the plan threshold.
        updateCurrentWeek()
        var startDate = Date()
        SpHelper.getInt("CURR_UNIT", 0)
        val distance = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
        val distance2 = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        val cal = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())//当前训练开始日期（时间戳）。
        cal.firstDayOfWeek = Calendar.MONDAY
        // The week-start day depends on the format: SATURDAY for 0, SUNDAY for 1, MONDAY
        // otherwise. The MONDAY assignment just above is replaced in every case.
        if (SpHelper.getInt("time_format_week", 2)==0){
            cal.firstDayOfWeek = Calendar.SATURDAY
        } else if (SpHelper.getInt("time_format_week", 2)==1){
            cal.firstDayOfWeek = Calendar.SUNDAY
        }else{
            cal.firstDayOfWeek = Calendar.MONDAY
        }
        // 获取周几
        val day = cal[Calendar.DAY_OF_WEEK]

        // firstDayOfWeek minus the start's weekday moves backwards or forwards to the week start.
        // In format 2 a Wednesday start (4) moves back 2 days, to Monday. In format 0 the same
        // start gets 7 - 4 = +3, the following Saturday. Adding 21 then lands three weeks on, and
        // startDate receives that date, which is logged.
        cal.add(Calendar.DATE, cal.firstDayOfWeek-day)
        cal.add(Calendar.DATE, 21)
        LogWriter.log("输出day==${day}+${cal.time}")
        startDate = cal.time
        val endDate = DateUtils.DateOps.weekEndC(Date())
        // The end of the week holding today, chosen by format. The seven-day loop below is built
        // from it.
        val endDate2 = if (SpHelper.getInt("time_format_week", 2)==0){
            DateUtils.DateOps.weekEndA(Date())
        } else if (SpHelper.getInt("time_format_week", 2)==1){
            DateUtils.DateOps.weekEndB(Date())
        }else{
            DateUtils.DateOps.weekEndC(Date())
        }
        // These locals hide the fields of the same names inside initView. They read the same
        // preference key and string resources.
        val distanceUnit = SpHelper.getInt("CURR_UNIT", 0) //单位
        val distanceUnitNames = arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
            OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        )
        val cal11 = Calendar.getInstance()
        cal11.time = endDate2
        // Seven days back from that week end. Because the loop steps one day before each query, it
        // covers the week end and the six days before it, at whatever time of day DateUtils
        // returned.
        cal11.add(Calendar.DATE, -7)
        // 重置当前周的统计数据
        totalTime = 0
        totalDistance = 0f
        totalCalories = 0f
        val cal10 = Calendar.getInstance()
        // The day mask is read from 'select_weeks_date', as in calculateWeekProgress.
        val selectedDays = SpHelper.getInt("select_weeks_date", 0)
        val monday1 = isDaySelected(0,selectedDays)
        val tuesday1 = isDaySelected(1,selectedDays)
        val wednesday1 = isDaySelected(2,selectedDays)
        val thursday1 = isDaySelected(3,selectedDays)
        val friday1 = isDaySelected(4,selectedDays)
        val saturday1 = isDaySelected(5,selectedDays)
        val sunday1 = isDaySelected(6,selectedDays)
        // cal10 starts as a copy of cal11 and is the only calendar the loop advances.
        cal10.time = cal11.time
        for (i in 0 until 7) {
            // The step comes first, so the first pass is the day after cal11, not cal11 itself.
            cal10.add(Calendar.DATE,1)
            LogWriter.log("输出calendar3￥${ cal10.time}")
            val sports = SportBean().query {
                sportWeekQuery(cal10)
            }
            // 获取周几
            val day = cal10[Calendar.DAY_OF_WEEK]
            // Same format shift as in calculateWeekProgress, taken from cal10's day.
            var day2=0
            if (SpHelper.getInt("time_format_week", 2)==0){
                day2 = cal10[Calendar.DAY_OF_WEEK] + 1
            } else if (SpHelper.getInt("time_format_week", 2)==1){
                day2 = cal10[Calendar.DAY_OF_WEEK]
            }else{
                day2 = (cal10[Calendar.DAY_OF_WEEK] + 5) % 7
            }
            LogWriter.log("输出calendar3￥${ cal10.time}${sports}")
            if (SpHelper.getInt("time_format_week", 2)==0){
                // Each pass reuses totalTime, totalDistance and totalCalories as that day's sums
                // by zeroing them first. Only days over minDistance are copied into the lastWeek
                // fields. After the loop the fields still hold the last day's sums, until the
                // reset further down.
                totalTime = 0
                totalDistance = 0f
                totalCalories = 0f
                if(monday1 && day2 == 3){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    // As in calculateWeekProgress, a day counts only when its summed distance is
                    // strictly greater than minDistance.
                    if(totalDistance>minDistance){
                        // A selected day of 2 with threshold 3 contributes nothing to distance,
                        // time or calories here.
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(sunday1 && day2==2){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(tuesday1 && day2 == 4){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(wednesday1 && day2 == 5){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(thursday1 && day2 == 6){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(friday1 && day2 == 7){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(saturday1 && day2 == 8){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
            }
            if (SpHelper.getInt("time_format_week", 2)==1){
                totalTime = 0
                totalDistance = 0f
                totalCalories = 0f
                if(monday1 && day2 == 2){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(sunday1 && day2==1){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(tuesday1 && day2 == 3){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(wednesday1 && day2 == 4){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(thursday1 && day2 == 5){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(friday1 && day2 == 6){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(saturday1 && day2 == 7){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
            }
            // With a stored format outside 0..2, none of the three blocks runs, so no day adds to
            // the lastWeek fields.
            if (SpHelper.getInt("time_format_week", 2)==2){
                totalTime = 0
                totalDistance = 0f
                totalCalories = 0f
                if(monday1 && day2 == 0){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(sunday1 && day2 == 6){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(tuesday1 && day2 == 1){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(wednesday1 && day2 == 2){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(thursday1 && day2 == 3){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
                if(friday1 && day2 == 4){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }

                }
                if(saturday1 && day2 == 5){
                    for(item in sports){
                        totalTime+=item.sportTime.toInt()
                        totalDistance+=item.distance
                        totalCalories+=item.calories
                    }
                    if(totalDistance>minDistance){
                        lastWeekDistance += totalDistance
                        lastWeekTime += totalTime
                        lastWeekCalories += totalCalories
                    }
                }
            }
        }

        // Same unit scaling as the plan total. A week of 5 shows as 3.11 with unit 1.
        if (distanceUnit == 1) {
            lastWeekDistance *= 0.6213712f
        }
        // 格式化距离数值（2位小数），更新UI文本
        val df = DecimalFormat("0.00")
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
        // The current-week figures go to the views ending in 2 or 4: distance with two decimals,
        // time divided by 60, the unit label, and calories as raw Float text such as 45.5.
        findViewById<ThemeTextView>(R.id.tv_weight_max2).text = df.format(lastWeekDistance)
        findViewById<ThemeTextView>(R.id.tv_weight_value2).text = "${lastWeekTime/60}"
        findViewById<ThemeTextView>(R.id.tv_weight_kg4).text = distanceUnitNames[distanceUnit]// 设置当前距离单位
        findViewById<ThemeTextView>(R.id.tv_caloriesunit_value2).text = "$lastWeekCalories"
        LogWriter.log("输出lastWeekCalories=$lastWeekCalories+${lastWeekDistance}")
        // 重置当前周的统计数据
        totalTime = 0
        totalDistance = 0f
        totalCalories = 0f
        // calculateWeekProgress adds onto these totals, so the zeroing just above must stay before
        // this call. It also recounts selectedDayCount from 'select_weeks_date' and writes the
        // plan-wide views.
        calculateWeekProgress()
        // The logged target is minDistance × selected days × 4, for example 3 × 3 × 4 = 36.
        LogWriter.log("输出planWeekDistance2=$totalDistance++${minDistance*selectedDayCount*4}")
        val cal3 = Calendar.getInstance()
        val cal5 = Calendar.getInstance()
        val cal6 = Calendar.getInstance()
        cal6.time =
            DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
        cal6.firstDayOfWeek = Calendar.MONDAY
        // DAY is the raw weekday, Sunday 1 to Saturday 7. The firstDayOfWeek set above does not
        // change it.
        val DAY = cal6[Calendar.DAY_OF_WEEK]
        // The same weekday shift as day2, logged with the label's end below.
        val day6 = if (SpHelper.getInt("time_format_week", 2)==0){
            cal6[Calendar.DAY_OF_WEEK] + 1
        } else if (SpHelper.getInt("time_format_week", 2)==1){
            cal6[Calendar.DAY_OF_WEEK]
        }else{
            // In this branch the value is DAY_OF_WEEK minus 1, so Sunday is 0 and Monday 1. The
            // day2 shift puts Monday at 0 instead, using (DAY_OF_WEEK + 5) % 7.
            cal6[Calendar.DAY_OF_WEEK] - 1
        }
        // cal3 is the parsed start plus the reminder hour and minute, without the normalizeDate
        // step that calculateWeekProgress applies. The label's start and end both carry this time
        // of day.
        cal3.time = DateUtils.DateOps.parseDate(SpHelper.getLong("training_start_time", 0).toString())
        cal3.add(Calendar.HOUR,SpHelper.getInt("reminder_time_plan_hour", 8))
        cal3.add(Calendar.MINUTE,SpHelper.getInt("reminder_time_plan_minute", 0))
        cal5.time = cal3.time
        // The label ends on the Sunday of the plan's fourth week, 27 days after a Monday start and
        // 26 after a Tuesday one, whatever the week format.
        val NUM = 27 - (DAY + 5) % 7
        // NUM is computed the same way as calculateWeekProgress's lastDayIndex, from the same
        // start weekday. The label's end is therefore the last day that method walks.
        cal5.add(Calendar.DATE, NUM)
        LogWriter.log("输出day=\$$day6++${cal5.time}")

        // Both dates go through DateUtils.dateFormat and are joined with ' - '.
        findViewById<ThemeTextView>(R.id.tv_plan_data_week).text = "${DateUtils.dateFormat.format(cal3.time)} - ${DateUtils.dateFormat.format(cal5.time)}"

        // Back and share taps are handled by BackClickListener and ShareClickListener, each given
        // this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        // themeColor runs after the counters have set their texts, and only changes colours and
        // backgrounds.
        themeColor()
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(ShareClickListener(this))

    }

    /**
     * Applies the theme from getThemeColor() and getBackGroundColorLists(). When the theme has a
     * global text colour, it colours the toolbar, the stat texts, the page background and the two
     * cell backgrounds. Separately, when the theme has an icon colour and is not named white, it
     * tints the back and share icons. A theme with no global text colour keeps the layout's own
     * colours, apart from that icon tint.
     */
    fun themeColor() {
        // A null globalTextColor skips all of the toolbar, text and background colouring below.
        if (getThemeColor()?.globalTextColor != null){

            // 检测当前是否为暗黑模式
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // A white theme in light mode leaves the toolbar with its layout colours.
            if (getThemeColor()?.themeName == "white" && isLightMode){

            }else{
                // An empty or null nav colour falls back to R.color.white. A non-empty value goes
                // through Color.parseColor, which throws IllegalArgumentException for text it
                // cannot parse.
                findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(if(TextUtils.isEmpty(getThemeColor()?.navBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navBackColor))
                // The title uses navTextColor, with the same white fallback and the same parsing.
                findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(if(TextUtils.isEmpty(getThemeColor()?.navTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navTextColor))
            }

            // From here down, each listed text view gets globalTextColor through
            // ColorUtils.parseColor, with no per-view fallback.
            findViewById<ThemeTextView>(R.id.tv_plan_beginner_all_data).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )

            findViewById<ThemeTextView>(R.id.tv_manage_distance).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_max).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg1).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_total_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_detail_calories).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_caloriesunit_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_plan_clock_days).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_manage_clock_distance).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_max).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_kg1).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_total_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_kg2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_detail_calories).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_detail_calories2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit_value2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )


            // From here the current-week views ending in 2, the content-rate and conten3 texts,
            // tv_plan_week_km and tv_plan_data_week also get the global text colour. Ids already
            // coloured above get the same value again.
            findViewById<ThemeTextView>(R.id.tv_plan_beginner_content_rate).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_manage_distance).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_total_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_detail_calories).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_max).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg1).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_caloriesunit_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_caloriesunit).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_plan_clock_days).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_manage_clock_distance).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_total_time).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_detail_calories).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_detail_calories2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_max).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_kg1).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_weight_kg2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit_value).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit_value2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_clock_caloriesunit2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_plan_beginner_conten3).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_manage_distance2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_total_time2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_detail_calories2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_max2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg4).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_value2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_weight_kg3).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_caloriesunit_value2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_caloriesunit2).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_plan_week_km).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            findViewById<ThemeTextView>(R.id.tv_plan_data_week).setTextColor(
                ColorUtils.parseColor(getThemeColor()?.globalTextColor)
            )
            //背景色
            if (getBackGroundColorLists() != null && getBackGroundColorLists()?.size==2){
                // Exactly two background colours give a left-to-right gradient from the first into
                // the second.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                )

                findViewById<LinearLayout>(R.id.ll_introdictory_bgk).background = gradientDrawable
            }else{
                // Any other list, whether null, empty or longer than two, gets a solid colour from
                // its first entry. When there is no entry, getOrNull passes null to
                // ColorUtils.parseColor.
                findViewById<LinearLayout>(R.id.ll_introdictory_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
            // Both card layouts use homeCellBackColor.
            findViewById<RelativeLayout>(R.id.rl_plan_running).setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))
            findViewById<RelativeLayout>(R.id.rl_plan_beginner_conten).setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.homeCellBackColor))

        }
        // This tint check is separate from the globalTextColor test, so the icons are tinted even
        // when the rest of the theme is skipped. A theme named white never gets the tint.
        if (getThemeColor()?.navImageColor != null && getThemeColor()?.themeName != "white"){
            // An empty navImageColor falls back to white; otherwise Color.parseColor parses it,
            // with the same exception on unparseable text.
            findViewById<ImageView>(R.id.iv_back).setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.navImageColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navImageColor))

            findViewById<ImageView>(R.id.iv_share).setColorFilter(if (TextUtils.isEmpty(getThemeColor()?.navImageColor))  ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navImageColor))
        }

    }

}
