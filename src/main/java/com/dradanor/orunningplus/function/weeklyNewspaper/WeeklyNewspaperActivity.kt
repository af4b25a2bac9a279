/*
 * Builds a weekly report screen that sums step, distance and calorie records and sleep segments
 * for the chosen week and shows them beside the week before. `initView` runs a fixed sequence. It
 * loads the totals, fills the comparison row, styles the header, reads and formats sleep averages,
 * finds the pager, applies theme colours and finally inflates three chart pages. The helper
 * methods pass results through mutable fields: the totals and sleep sums are written by the query
 * methods and read by the text setters. The same "time_format_week" setting picks the week
 * boundaries in every method that walks the week. A share button renders the scrolling report to a
 * bitmap and sends it through a chooser.
 */
package com.dradanor.orunningplus.function.weeklyNewspaper

import android.content.Context
import com.dradanor.orunningplus.view.CommonDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.tabs.TabLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted

import com.bumptech.glide.Glide
import com.common.dial.utils.DialViewUtils
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.StepQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_weekly_newspaper.*

import io.realm.Sort
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * Activity and view for the weekly report contract; it holds the computed totals and sleep
 * averages as fields so the query methods can hand them to the methods that fill the layout.
 */
@Suppress("JAVA_CLASS_ON_COMPANION", "DEPRECATION")
class WeeklyNewspaperActivity : BaseActivity(), WeeklyNewspaperContract.View {
    var tabLyout: TabLayout? = null
    var viewPager: ViewPager? = null
    /**
     * Chart pages handed to the pager adapter; filled once by layoutInflaterView and cleared in
     * onDestroy.
     */
    var myViewList: MutableList<View>? = ArrayList<View>()
    var currDate = Date()
    /**
     * Holds one BarEntry per step record, keyed by time value and calorie. Both chart-set queries
     * clear and refill it, so it keeps the entries of whichever ran last.
     */
    val caloriesSet = mutableListOf<BarEntry>()
    val date = arrayListOf<String>()
    lateinit var mPresenter: WeeklyNewspaperContract.Presenter
    /**
     * Sum of light plus deep sleep minutes over the days read in getSleepData, then divided by the
     * number of those days.
     */
    var avgSleep = 0
    /**
     * Wake time as minutes after midnight, summed per day and then averaged; for example 07:05
     * counts as 425.
     */
    var avgSleepWake = 0
    /**
     * Fall-asleep time in signed minutes around midnight: 23:10 counts as -50 and 01:30 as 90;
     * summed per day, then averaged.
     */
    var avgSleepAverage = 0
    /**
     * Deep sleep minutes, summed and averaged over the same days as avgSleep, used for the
     * deep-sleep percentage.
     */
    var avgSleepdeeepWeek = 0
    var totalStepd = 0
    /**
     * Wake time string of the last day that getSleepData counted.
     */
    var sleepWake = ""
    var totalCaloriesd = 0f
    var totalCaloriesLastWeek = 0f
    var totalCalories = 0f

    var totalDistanceLastWeek = 0f
    var totalDistance = 0f

    var totalStepLastWeek = 0
    var totalStep = 0
    /**
     * Read once when the activity object is built, not refreshed later.
     */
    var userInfo: UserInfo = UserManager.getInstance().getUserInfo()
    val cLastWeek: Calendar = GregorianCalendar()
    /**
     * One week before the moment the activity object was built; every week walk on this screen
     * starts from this date.
     */
    val dateLastWeek: Date = DateUtils.getLastWeekDate(cLastWeek.time)
    /**
     * Holds the distance sum of the last day visited by getDistanceData.
     */
    var totalDistanced: Double? = null

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        // The presenter must be attached before layoutInflaterView asks it to draw the three bar
        // charts.
        mPresenter = WeeklyNewspaperPresenter()
        mPresenter.attachView(this)
        mPresenter.getHeadPortrait("输出")
        dateAdd()
        // Must run before getWeeksMore, which compares the totals this call writes; with no
        // records every total stays 0 and each difference shows 0 with an up state.
        getWeeklyDataQuery()
        getWeeksMore()
        gender()
        HeadPortrait()
        share()
        // Must come before layoutInflaterView. It looks up viewPager, and without it the adapter
        // and transformer calls on the null pager do nothing.
        layoutValue()
        themeColor()
        layoutInflaterView()

    }

    /**
     * Inflates the step, distance and calorie pages, writes the weekly totals into them and tints
     * their labels. It then installs them in the pager and has the presenter draw each page's
     * chart from a seven-day series. Each call appends three more pages to myViewList.
     */
    fun layoutInflaterView() {
        val pedometer = LayoutInflater.from(this).inflate(R.layout.view_weekly_pedometer, null)
        val distance = LayoutInflater.from(this).inflate(R.layout.view_weekly_distance, null)
        val calories = LayoutInflater.from(this).inflate(R.layout.view_weekly_calorie, null)
        val bc_pedometer = pedometer.findViewById<BarChart>(R.id.bc_pedometer)
        val bc_distance = distance.findViewById<BarChart>(R.id.bc_distance)
        val bc_calories = calories.findViewById<BarChart>(R.id.bc_calorie)
        pedometer.findViewById<ToolbarTextView>(R.id.tv_weekly_step).text =
            "$totalStep"
        distance.findViewById<ToolbarTextView>(R.id.tv_weekly_distance).text =
            "" + DialViewUtils.round(
                totalDistance.toDouble(), 2
            )
        calories.findViewById<ToolbarTextView>(R.id.tv_weekly_calories).text =
            "" + DialViewUtils.round(
                totalCalories.toDouble(), 2
            )
        if (getThemeColor()?.globalTextColor != null) {
            pedometer.findViewById<ToolbarTextView>(R.id.tv_step)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            pedometer.findViewById<ToolbarTextView>(R.id.tv_weekly_step)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            pedometer.findViewById<ToolbarTextView>(R.id.tv_view1)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            distance.findViewById<ToolbarTextView>(R.id.tv_tv_km)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            distance.findViewById<ToolbarTextView>(R.id.tv_weekly_distance)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            distance.findViewById<ToolbarTextView>(R.id.tv_view2)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            calories.findViewById<ToolbarTextView>(R.id.tv_kcal)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            calories.findViewById<ToolbarTextView>(R.id.tv_weekly_calories)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            calories.findViewById<ToolbarTextView>(R.id.tv_view3)
                .setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
        }
        // Page order here is step, distance, calorie, which sets the tab order shown by the tab
        // layout.
        myViewList?.add(pedometer)
        myViewList?.add(distance)
        myViewList?.add(calories)

        // Stays unset if myViewList is null, because the let block is skipped.
        viewPager?.adapter = myViewList?.let { WeeklyPager(it) }

        viewPager?.setPageTransformer(true, WeeklyDepthPageTransformer())
        // Each data method rescans the week's records day by day, separately from the weekly
        // totals shown above.
        mPresenter.showDistanceBarChart(getDistanceData(), bc_distance)
        mPresenter.showBarChart(getStepData(), bc_pedometer)
        mPresenter.showCaloriesBarChart(getCaloriesData(), bc_calories)
    }

    /**
     * Sets up the back button, the week range label, the sleep figures and the total texts, then
     * binds the tab layout to the pager.
     */
    fun layoutValue() {
        iv_weekly_back.setOnClickListener { finish() }
        var startWeekDate: Date = DateUtils.getWeekStartType1(dateLastWeek)
        var endWeekDate: Date = DateUtils.getWeekEndType1(dateLastWeek)
        // Setting 0 or 1 picks that boundary style and any other value, including the default 2,
        // picks style 2; the Type1 values assigned above are always replaced.
        if (SpHelper.getInt("time_format_week", 2) == 0) {
            startWeekDate = DateUtils.getWeekStartType0(dateLastWeek)
            endWeekDate = DateUtils.getWeekEndType0(dateLastWeek)

        } else {
            if (SpHelper.getInt("time_format_week", 2) == 1) {
                startWeekDate = DateUtils.getWeekStartType1(dateLastWeek)
                endWeekDate = DateUtils.getWeekEndType1(dateLastWeek)

            } else {
                startWeekDate = DateUtils.getWeekStartType2(dateLastWeek)
                endWeekDate = DateUtils.getWeekEndType2(dateLastWeek)
            }
        }

        val c = GregorianCalendar()
        // Must run before the three init calls below, which only format the averages this call
        // stores.
        getSleepData(dateLastWeek)
        initBarChart()
        initBarChartWake()
        initBarCharAverage()
        c.time = startWeekDate

        // Uses the default locale; a week from 4 to 10 March gives "03/04-03/10".
        val sdf = SimpleDateFormat("MM/dd")
        val currentWeekStart = sdf.format(startWeekDate)
        val currentWeekEnd = sdf.format(endWeekDate)
        tv_weeks_time.text = "$currentWeekStart-$currentWeekEnd"
        tv_weekly_step.text = "$totalStep"
        tv_weekly_distance.text =
            "" + DialViewUtils.round(
                totalDistance.toDouble(), 2
            )
        tv_weekly_calories.text =
            "" + DialViewUtils.round(
                totalCalories.toDouble(), 2
            )
        // The pager is looked up here rather than in initView, which is why layoutValue has to run
        // before layoutInflaterView.
        viewPager = findViewById(R.id.in_viewpager)
        tabLyout = findViewById(R.id.tl_tab)
        tabLyout?.setupWithViewPager(viewPager)
    }

    /**
     * Shows the size of the change from the earlier week to the shown week for calories, steps and
     * distance. Each arrow icon is selected when the shown week is equal or higher and unselected
     * when it is lower.
     */
    fun getWeeksMore() {
        // Always subtracts the smaller from the larger, so the text never carries a sign: 1500
        // before and 1200 now shows 300 with the icon unselected.
        if (totalCaloriesLastWeek > totalCalories) {
            tv_weekly_calories_up.text =
                "" + DialViewUtils.round(
                    (totalCaloriesLastWeek - totalCalories).toDouble(),
                    2)
            iv_weekly_calories_up.isSelected = false
        } else {
            tv_weekly_calories_up.text =
                "" + DialViewUtils.round(
                    (totalCalories - totalCaloriesLastWeek).toDouble(),
                    2)
            iv_weekly_calories_up.isSelected = true
        }
        // Equal totals fall into the else branch, so 0 change shows as an up state.
        if (totalStepLastWeek > totalStep) {
            tv_weekly_step_up.text = "${totalStepLastWeek - totalStep}"
            iv_weekly_step_up.isSelected = false
        } else {
            tv_weekly_step_up.text = "${totalStep - totalStepLastWeek}"
            iv_weekly_step_up.isSelected = true
        }
        if (totalDistanceLastWeek > totalDistance) {
            tv_weekly_distance_up.text = "${
                DialViewUtils.round((totalDistanceLastWeek - totalDistance).toDouble(),
                    2)
            }"
            iv_weekly_distance_up.isSelected = false
        } else {
            tv_weekly_distance_up.text = "${
                DialViewUtils.round((totalDistance - totalDistanceLastWeek).toDouble(),
                    2)
            }"
            iv_weekly_distance_up.isSelected = true

        }
    }

    /**
     * Any gender value other than 1, including null, selects the sleep icon.
     */
    fun gender() {
        val gender = UserManager.getInstance().getUserInfo().gender
        iv_weekly_sleep.isSelected = gender == null || gender.toInt() != 1
    }


    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("onDestroy")
        // Drops the pages so the list no longer holds the inflated views after the screen is gone.
        myViewList?.clear()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("onStop")
    }

    /**
     * Sums calorie, distance and step values over the records StepQuery returns for the device
     * address and date. It stores them as the shown week's totals and rebuilds caloriesSet from
     * the same records.
     */
    private fun getChartSet(date: Date) {
        caloriesSet.clear()
        DateUtils.getWeekOfDate(date)
        val address = UserManager.getInstance().getDeviceInfo().bleAddress
        val rawStepList = StepBean().query(StepQuery(address, false, date))
        rawStepList.forEach {
        }
        // Summed as doubles, then narrowed; an empty result gives 0 for every total.
        totalCalories = rawStepList.sumOf { it.calorie.toDouble() }.toFloat()
        totalDistance = rawStepList.sumOf { it.distance.toDouble() }.toFloat()
        // Steps are summed as doubles and truncated back to Int.
        totalStep = rawStepList.sumOf { it.step.toDouble() }.toInt()
        // X is the record date as a time value from DateFormatter, and Y is that record's calorie
        // value.
        for (i in rawStepList.indices) {
            val time: Float = DateFormatter.toTimeValue(rawStepList.get(i).date).toFloat()
            caloriesSet.add(BarEntry(time, rawStepList.get(i).calorie))
        }

    }

    /**
     * Wires the share icon. The whole content of the scroll view is rendered into one bitmap,
     * saved through ResourceHelper and offered through a send chooser as a FileProvider content
     * URI.
     */
    fun share() {
        // Captured by the click lambda; while true, further taps are ignored.
        var isShare = false
        iv_share.setOnClickListener {
            if (!isShare) {
                isShare = true
                val scrollView = sv_share
                var h = 0

                // The bitmap height is the sum of the child heights, so content scrolled out of
                // view is still drawn, not just the visible part.
                for (i in 0 until scrollView.childCount) {
                    h += scrollView.getChildAt(i).height
                }
                val bitmap = Bitmap.createBitmap(
                    scrollView.width,
                    h,
                    Bitmap.Config.ARGB_8888
                )
                // Drawing happens on the calling thread at the view's current size; a width or
                // height of 0 makes createBitmap throw.
                scrollView.draw(Canvas(bitmap))

                val image = ResourceHelper.saveBitmap(bitmap)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "image/*"
                // The file must sit under a path declared for the DialStorage authority, or
                // getUriForFile throws.
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        ResourceHelper.getContext(),
                        DialStorage.fileProviderAuthority, image
                    )
                )
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.today_str_share)
                    )
                )
                // Re-enables sharing one second after the chooser is launched, which blocks double
                // taps in that interval.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        isShare = false
                    }, 1000)
            }

        }
    }

    /**
     * Same aggregation as getChartSet, but it writes the earlier week's totals; because it runs
     * second, caloriesSet ends up with this week's entries.
     */
    private fun getLastWeekChartSet(date: Date) {
        caloriesSet.clear()
        val address = UserManager.getInstance().getDeviceInfo().bleAddress
        val rawStepList = StepBean().query(StepQuery(address, false, date))
        Locale.getDefault()
        rawStepList.forEach {
        }
        totalCaloriesLastWeek = rawStepList.sumOf { it.calorie.toDouble() }.toFloat()
        totalDistanceLastWeek = rawStepList.sumOf { it.distance.toDouble() }.toFloat()
        totalStepLastWeek = rawStepList.sumOf { it.step.toDouble() }.toInt()
        for (i in rawStepList.indices) {
            val time: Float = DateFormatter.toTimeValue(rawStepList.get(i).date).toFloat()
            caloriesSet.add(BarEntry(time, rawStepList.get(i).calorie))
        }
    }

    /**
     * Formats avgSleepAverage as an hour-and-minute text with single spaces between digits and
     * separators. Zero prints "00 : 00 ".
     */
    private fun initBarCharAverage() {
        when {
            (avgSleepAverage) == 0 -> {
                tv_weekly_average_sleep.text = "00 : 00 "
            }
            (avgSleepAverage) < 0 -> {
                if ((avgSleepAverage) + 1440 < 600 && ((avgSleepAverage) + 1440) % 60 > 10) {
                    tv_weekly_average_sleep.text =
                        "0" + " " + ((avgSleepAverage) + 1440) / 60 + " " + ":" + " " + ((avgSleepAverage) + 1440) % 60
                } else if ((avgSleepAverage) + 1440 < 600 && ((avgSleepAverage) + 1440 + 1440) % 60 < 10) {
                    tv_weekly_average_sleep.text =
                        "0" + " " + ((avgSleepAverage) + 1440 + 1440) / 60 + " " + ":" + " " + "0" + " " + ((avgSleepAverage) + 1440) % 60
                } else {
                    if ((avgSleepAverage) + 1440 > 600) {
                        if (((avgSleepAverage) + 1440) % 60 < 10) {
                            tv_weekly_average_sleep.text =
                                (((avgSleepAverage) + 1440) / 60).toString() + " : " + "0" + " " + ((avgSleepAverage) + 1440) % 60 + " "

                        } else {
                            tv_weekly_average_sleep.text =
                                (((avgSleepAverage) + 1440) / 60).toString() + " : " + ((avgSleepAverage) + 1440) % 60 + " "
                        }
                    } else {
                        tv_weekly_average_sleep.text =
                            (((avgSleepAverage) + 1440) / 60).toString() + " : " + ((avgSleepAverage) + 1440) % 60 + " "
                    }
                }
            }
            (avgSleepAverage) < 600 && (avgSleepAverage) % 60 >= 10 -> {
                tv_weekly_average_sleep.text =
                    "0" + " " + (avgSleepAverage) / 60 + " " + ":" + " " + (avgSleepAverage) % 60
            }
            (avgSleepAverage) < 600 && (avgSleepAverage) % 60 < 10 -> {
                tv_weekly_average_sleep.text =
                    "0" + " " + (avgSleepAverage) / 60 + " " + ":" + " " + "0" + " " + (avgSleepAverage) % 60
            }
            ((avgSleepAverage) >= 600 && (avgSleepAverage) % 60 < 10) -> {
                tv_weekly_average_sleep.text =
                    (avgSleepAverage / 60).toString() + " : " + "0" + " " + avgSleepAverage % 60 + " "

            }
            else -> {
                tv_weekly_average_sleep.text =
                    (avgSleepAverage / 60).toString() + " : " + avgSleepAverage % 60 + " "
            }
        }
    }

    /**
     * Prints the average sleep length with the localised hour and minute units, and deep sleep as
     * a whole percentage of it.
     */
    private fun initBarChart() {
        val hourStr = getString(R.string.time_unit_h)
        val minuteStr = getString(R.string.minuteshort)
        if (avgSleep == 0) {
            tv_weekly_sleep.text = "0" + " $hourStr " + "0 $minuteStr"
            tv_week_slepp_percentage.text = "0%"
        } else {
            tv_weekly_sleep.text =
                "${avgSleep / 60}" + " " + "$hourStr" + " " + "${avgSleep % 60}" + " " + minuteStr
            // The ratio is rounded to two places before scaling, so 135 deep out of 450 total
            // gives 0.3 and shows "30%".
            val percent = DialViewUtils.round(
                avgSleepdeeepWeek.toDouble() / avgSleep.toDouble(),
                2)
            tv_week_slepp_percentage.text = "${(percent * 100).toInt()}%"
        }
    }

    /**
     * Formats avgSleepWake the same way as the fall-asleep average, without a negative branch: 425
     * shows "0 7 : 0 5" and 0 shows "00 : 00 ".
     */
    private fun initBarChartWake() {
        when {
            avgSleepWake == 0 -> {
                tv_sleeply_wake_up.text = "00 : 00 "
            }
            avgSleepWake < 600 && avgSleepWake % 60 >= 10 -> {
                tv_sleeply_wake_up.text =
                    "0" + " " + avgSleepWake / 60 + " " + ":" + " " + (avgSleepWake) % 60
            }
            avgSleepWake < 600 && avgSleepWake % 60 < 10 -> {
                tv_sleeply_wake_up.text =
                    "0" + " " + avgSleepWake / 60 + " " + ":" + " " + "0" + " " + (avgSleepWake) % 60
            }
            avgSleepWake >= 600 && avgSleepWake % 60 < 10 -> {
                tv_sleeply_wake_up.text =
                    (avgSleepWake / 60).toString() + " : " + "0" + " " + avgSleepWake % 60 + " "

            }
            else -> {
                tv_sleeply_wake_up.text =
                    (avgSleepWake / 60).toString() + " : " + avgSleepWake % 60 + " "
            }
        }
    }

    /** The same with the segment length as stored (minutes, as a float). */
    private fun getEndTime(timestamp: Long, duration: Float): String = getEndTime(timestamp, duration.toInt())

    /** Both the base screen and the view contract build the dialog; the base screen's is used. */
    override fun getDialog(context: Context, title: String, message: String): CommonDialog =
        super<BaseActivity>.getDialog(context, title, message)

    /**
     * Adds a length in minutes to a millisecond timestamp and returns the clock time in the
     * default time zone; 23:30 plus 45 minutes gives "00:15".
     */
    private fun getEndTime(timestamp: Long, duration: Int): String {
        // The minute-to-millisecond product is Int arithmetic and is only widened to Long when
        // added to the timestamp.
        val d = Date(timestamp + duration * 60 * 1000)
        val sdf = SimpleDateFormat("HH:mm")
        return sdf.format(d)
    }

    /**
     * Reads seven days of sleep segments starting at the week start for the given date. It adds
     * each counted day's total, deep, fall-asleep and wake minutes into the fields, then divides
     * by the count. The sums start from the current field values, so a correct average needs them
     * at 0, as on the first call.
     */
    fun getSleepData(date: Date) {
        // The cursor starts one day after the week start, and each pass reads the previous day, so
        // the first day read is the week start itself.
        var sleepDate = DateUtils.getNextDay(
            when (SpHelper.getInt("time_format_week", 2)) {
                0 -> DateUtils.getWeekStartType0(date)
                1 -> DateUtils.getWeekStartType1(date)
                else -> DateUtils.getWeekStartType2(date)
            }
        )
        var sleepCount = 0
        // Each pass advances the cursor once, either at the bottom or in the skip branch, so
        // exactly seven consecutive days are read.
        for (dayCount in 1..7) {
            val thisSleepData = DataColorRepository.getSleepList(DateUtils.getPreviousDay(sleepDate))
            val firstSleepData = DataColorRepository.getSleepTotal(DateUtils.getPreviousDay(sleepDate))
            // This is the same lookup as the line above, so lastSleepData is non-null whenever
            // this block runs.
            val lastSleepData = DataColorRepository.getSleepTotal(DateUtils.getPreviousDay(sleepDate))
            val sleepLineChartDates: MutableList<SleepData> = mutableListOf()
            if (thisSleepData.isNotEmpty() && firstSleepData != null) {
                val afterSleepData = ArrayList<SleepBean>()
                val nextSleepData = ArrayList<SleepBean>()
                // Drops awake segments (mode 0) at the first and last positions. Segments starting
                // at 12:59 or earlier count as morning, and later ones count as evening.
                thisSleepData.forEachIndexed { index, thisData ->
                    if (!(index == 0 && thisData.sleepMode == 0) && !(index == thisSleepData.size - 1 && thisData.sleepMode == 0)) {
                        sleepLineChartDates.add(SleepData(thisData.sleepMode, thisData.subTime))

                        if (thisData.hour <= 12) {
                            nextSleepData.add(thisData)
                        } else {
                            afterSleepData.add(thisData)
                        }
                    }
                }

                // A day with only a nap is skipped; the later days are still read.
                if (nextSleepData.isEmpty()) {
                    sleepDate = DateUtils.getNextDay(sleepDate)
                    continue
                }
                // The night starts at the first evening segment if there is one; otherwise it
                // starts at the first morning segment.
                val actualStartTimeData =
                    if (afterSleepData.isEmpty()) nextSleepData.first() else afterSleepData.first()

                val light: Int = firstSleepData.light
                val deep: Int = firstSleepData.deep
                // Only days that reach here add to the sums and to sleepCount, so skipped or empty
                // days do not lower the averages.
                val total = light + deep
                avgSleep = avgSleep + total
                avgSleepdeeepWeek = avgSleepdeeepWeek + deep

                SleepLineChartData(
                    sleepLineChartDates,
                    totalMinute = total,
                    startTime = DateFormatter.parseDate(actualStartTimeData.date, "yyyy-MM-dd HH:mm:ss")
                )
                if (lastSleepData != null) {
                    // For a non-awake start segment, the fall-asleep time is its start plus its
                    // sober minutes; an awake segment uses its own start time, zero-padded to
                    // "HH:mm".
                    val checkFallTimeStr = if (actualStartTimeData.sleepMode != 0)
                        getEndTime(
                            DateUtils.parseTime(
                                "${actualStartTimeData.hour}:${actualStartTimeData.minute}",
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            ),
                            actualStartTimeData.sober
                        ) else String.format("%02d", actualStartTimeData.hour) + ":" +
                            String.format("%02d", actualStartTimeData.minute)

                    // Splits the "HH:mm" text into minutes since midnight: "23:10" gives 1390.
                    val fallTimeH = checkFallTimeStr.substring(0, checkFallTimeStr.indexOf(":"))
                        .toInt() * 60
                    val fallTimeM = checkFallTimeStr.substring(
                        checkFallTimeStr.indexOf(":") + 1,
                        checkFallTimeStr.length
                    )
                        .toInt() + fallTimeH
                    // falling asleep after noon counts as minutes before midnight
                    val avgA: Int = if (fallTimeM < 12 * 60)
                        // 1390 becomes -50, while "01:30" stays 90, so nights on either side of
                        // midnight average correctly.
                        fallTimeM else fallTimeM - 24 * 60
                    avgSleepAverage = avgSleepAverage + avgA
                }
                // The wake segment is the last of the unfiltered list, so a trailing awake segment
                // is used here even though the chart list dropped it.
                val checkWakeData = thisSleepData.last()
                // A non-awake last segment wakes at its start plus subTime; an awake one wakes at
                // its own start time.
                val checkWakeTimeStr = if (checkWakeData.sleepMode != 0)
                    getEndTime(
                        DateUtils.parseTime(
                            "${checkWakeData.hour}:${checkWakeData.minute}",
                            SimpleDateFormat(
                                "HH:mm",
                                Locale.getDefault()
                            )
                        ),
                        checkWakeData.subTime
                    ) else String.format("%02d", checkWakeData.hour) + ":" +
                        String.format("%02d", checkWakeData.minute)

                // Wake minutes since midnight; 07:05 gives 425, added without sign adjustment.
                val h = checkWakeTimeStr.substring(0, checkWakeTimeStr.indexOf(":")).toInt() * 60
                val m =
                    checkWakeTimeStr.substring(checkWakeTimeStr.indexOf(":") + 1, checkWakeTimeStr.length)
                        .toInt() + h
                avgSleepWake = avgSleepWake + m
                val endWakeTime = if (checkWakeData.sleepMode != 0)
                    getEndTime(
                        DateUtils.parseTime(
                            "${checkWakeData.hour}:${checkWakeData.minute}",
                            SimpleDateFormat(
                                "HH:mm",
                                Locale.getDefault()
                            )
                        ),
                        checkWakeData.subTime
                    ) else String.format("%02d", checkWakeData.hour) + ":" +
                        String.format("%02d", checkWakeData.minute)
                // Recomputes the same text as checkWakeTimeStr; the field ends holding the last
                // counted day's wake time.
                sleepWake = endWakeTime
                sleepCount++
            }
            sleepDate = DateUtils.getNextDay(sleepDate)
        }
        // Integer division truncates: 905 total minutes over 2 nights gives 452. With no counted
        // day the sums are left as they are.
        if (sleepCount != 0) {
            avgSleep = avgSleep / sleepCount
            avgSleepdeeepWeek = avgSleepdeeepWeek / sleepCount
        }
        if (sleepCount != 0) {
            avgSleepWake = avgSleepWake / sleepCount
        }
        if (sleepCount != 0) {
            avgSleepAverage = avgSleepAverage / sleepCount
        }
    }

    /**
     * The shown week is the one before now, and the comparison week is the one before that; both
     * lookups go through DateUtils.getLastWeekDate.
     */
    fun getWeeklyDataQuery() {
        val currWeekDate = DateUtils.getLastWeekDate(Date())
        val currWeekLastDate = DateUtils.getLastWeekDate(currWeekDate)
        // Order matters for caloriesSet, which the second call overwrites.
        getChartSet(currWeekDate)
        getLastWeekChartSet(currWeekLastDate)

    }


    /**
     * Weekday labels from Sunday to Saturday, so index 0 is Sunday.
     */
    fun dateAdd() {
        date.add(getString(R.string.reminders_repeat_sun))
        date.add(getString(R.string.reminders_repeat_mon))
        date.add(getString(R.string.reminders_repeat_tue))
        date.add(getString(R.string.reminders_repeat_wed))
        date.add(getString(R.string.reminders_repeat_thu))
        date.add(getString(R.string.reminders_repeat_fri))
        date.add(getString(R.string.reminders_repeat_sat))
    }

    /**
     * Loads the profile picture with Glide only when a path is set; otherwise the image view keeps
     * its layout default.
     */
    fun HeadPortrait() {
        val iconPath = UserManager.getInstance().getUserInfo().iconPath
        iconPath?.let { Glide.with(this).load(it).into(iv_image) }

    }

    override fun onClick(v: View) {
    }

    override fun showHeadPortrait(ss: String) {
    }

    override fun initInfo() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weekly_newspaper
    }

    /**
     * Applies theme colours only when the theme defines a global text colour. Sleep labels always
     * get the theme's colours, while the step, distance and calorie texts, toolbar, icons and
     * backgrounds are recoloured only for themes not named "white". Afterwards, one app package in
     * day mode forces those texts black. For the white theme in other packages, the header areas
     * and toolbar get the selected-tab colour.
     */
    fun themeColor() {
        if (getThemeColor()?.globalTextColor != null) {
            tv_sleep.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_sleep1.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_sleep2.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_sleep3.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))
            tv_sleep4.setTextColor(ColorUtils.parseColor(getThemeColor()?.grayTextColor))

            tv_weekly_sleep.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_week_slepp_percentage.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_weekly_average_sleep.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_sleeply_wake_up.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Inside this branch the theme name is never "white", so the check below always passes
            // and the toolbar is recoloured.
            if (getThemeColor()?.themeName != "white") {
                tv_km2.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_weekly_calories_up.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_kcal2.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_weekly_step_up.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_steps2.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))

                tv_weekly_distance.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_weekly_distance_up.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_km.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_weekly_calories.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_kcal.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_weekly_step.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                tv_steps.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
                val isLightMode = ThemeManager.getInstance().isLightMode()
                if (!(getThemeColor()?.themeName == "white" && isLightMode)) {
                    toolbar.setBackgroundColor(ColorUtils.parseColor(getThemeColor()?.navBackColor))
                    toolbar_title.setTextColor(ColorUtils.parseColor(getThemeColor()?.navTextColor))
                }

                getThemeColor()?.navImageColor?.let {
                    iv_weekly_back.setColorFilter(ColorUtils.parseColor(it))
                    iv_share.setColorFilter(ColorUtils.parseColor(it))
                }
                // A list of exactly two colours gives a left-to-right gradient on the main
                // background and clears the other header backgrounds.
                val gradientBackTextColors = getBackGroundColorLists()
                if (gradientBackTextColors != null && gradientBackTextColors.size == 2) {
                    val color = intArrayOf(
                        ColorUtils.parseColor(gradientBackTextColors[0]),
                        ColorUtils.parseColor(gradientBackTextColors[1])
                    )
                    val gbg =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color)
                    ll_weekly_bgk.background = gbg
                    ll_head_bgk3.background = null
                    ll_head_bgk.background = null
                    ll_weekly_bgk3.background = null
                    iv_image.background = null

                } else {
                    // With any other list, the first colour, or null when it is missing, is passed
                    // to parseColor for every background.
                    ll_weekly_bgk.setBackgroundColor(ColorUtils.parseColor(gradientBackTextColors?.getOrNull(0)))
                    ll_head_bgk3.setBackgroundColor(ColorUtils.parseColor(gradientBackTextColors?.getOrNull(0)))
                    ll_head_bgk.setBackgroundColor(ColorUtils.parseColor(gradientBackTextColors?.getOrNull(0)))
                    ll_weekly_bgk3.setBackgroundColor(ColorUtils.parseColor(gradientBackTextColors?.getOrNull(0)))

                }
            }

            // This runs after the theme colours, so the black text set below replaces them for
            // that package when night mode is off.
            val packageName = ThemeColorHelper.currentPackage(ResourceHelper.getContext())
            if (!SpHelper.getBoolean("IS_NIGHT", false)) {
                if (packageName == "com.dradanor.silvercrestwatch") {
                    tv_weekly_distance.setTextColor(
                        ResourceHelper.getColor(R.color.black)
                    )
                    tv_km2.setTextColor(ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_calories_up.setTextColor(
                        ResourceHelper.getColor(R.color.black)
                    )
                    tv_kcal2.setTextColor(ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_step_up.setTextColor(
                        ResourceHelper.getColor(R.color.black)
                    )
                    tv_steps2.setTextColor(ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_distance.setTextColor(
                        ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_distance_up.setTextColor(
                        ResourceHelper.getColor(
                            R.color.black
                        )
                    )
                    tv_km.setTextColor(ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_calories.setTextColor(
                        ResourceHelper.getColor(R.color.black)
                    )
                    tv_kcal.setTextColor(ResourceHelper.getColor(R.color.black)
                    )
                    tv_weekly_step.setTextColor(
                        ResourceHelper.getColor(
                            R.color.black
                        )
                    )
                    tv_steps.setTextColor(ResourceHelper.getColor(R.color.black))
                }
            }

            // Runs for the white theme regardless of the nested branch above, which never applied
            // to it.
            if (getThemeColor()?.themeName == "white" ) {
                val packageName = ThemeColorHelper.currentPackage(ResourceHelper.getContext())
                if (packageName != "com.dradanor.silvercrestwatch") {
                    ll_head_bgk.setBackgroundColor(ResourceHelper.getColor(R.color.toolbarTabSelected))
                    ll_weekly_bgk3.setBackgroundColor(ResourceHelper.getColor(R.color.toolbarTabSelected))
                    toolbar.setBackgroundColor(ResourceHelper.getColor(R.color.toolbarTabSelected))
                    submergedNavigationBar()
                }


            }
        }

    }


    /**
     * Sets up the window status bar for the white theme; any other theme leaves the window
     * untouched.
     */
    fun submergedNavigationBar() {
        val themeColorData = getThemeColor()
        if (themeColorData?.themeName == "white") {
            // This flag is replaced two steps later when systemUiVisibility is assigned the layout
            // flags.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val window: Window = window
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            // Lays content out behind the status bar while keeping insets stable.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView: View = window.decorView
                var systemUiFlags =
                    decorView.systemUiVisibility
                // On API 23 and up, the current flags are masked with a fixed bit pattern before
                // being written back.
                systemUiFlags = systemUiFlags and 0xfefefb1f.toInt()
                decorView.systemUiVisibility = systemUiFlags
            }
            // Replaces the transparent colour set above, so the status bar ends up in the
            // toolbar's selected-tab colour.
            window.statusBarColor = resources.getColor(R.color.toolbarTabSelected)
        }
    }

    /**
     * Builds seven daily distance bars for the week of dateLastWeek, using the week start picked
     * by the same setting as layoutValue.
     */
    fun getDistanceData(): Map<String, List<BarEntry>> {
        val entries = ArrayList<BarEntry>()
        // The result holds one key, "map", that points to the list of seven entries.
        var values = HashMap<String, List<BarEntry>>()
        var currDate: Date = dateLastWeek
        // The returned value is discarded; the when block below sets the real start.
        DateUtils.getWeekStartType1(currDate)
        // Begins one day before the week start because the loop advances before each query.
        var start =
            when {
                SpHelper.getInt("time_format_week", 2) == 0 -> {
                    currDate = DateUtils.getWeekStartType0(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                SpHelper.getInt("time_format_week", 2) == 1 -> {
                    currDate = DateUtils.getWeekStartType1(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                else -> {
                    currDate = DateUtils.getWeekStartType2(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
            }

        // The first pass queries the week start, and x values run from 1 to 7 in day order.
        var i = 0
        while (i < 7) {
            start = DateUtils.getNextDay(start)
            val address = UserManager.getInstance().getDeviceInfo().bleAddress
            // Fetches each day's records for the device address separately; a day with no records
            // sums to 0.
            val rawStepList = StepBean().querySorted(
                "date",
                Sort.DESCENDING,
                StepDateFilter(address, false, start))
            totalDistanced = rawStepList.sumOf { it.distance.toDouble() }
            // Rounded to two places before going on the bar, so 3.456 km shows as 3.46.
            val dayDistance = DialViewUtils.round(totalDistanced!!, 2).toFloat()
            entries.add(BarEntry(1 + i.toFloat(), dayDistance))
            // Stores the same list again on each pass; the map always holds the growing list under
            // the one key.
            values.put("map", entries)
            i++
        }
        return values

    }

    /**
     * Builds seven daily calorie bars over the same days as getDistanceData, rounded to two
     * places; it leaves the last day's sum in totalCaloriesd.
     */
    fun getCaloriesData(): Map<String, List<BarEntry>> {
        val entries = ArrayList<BarEntry>()
        var values = HashMap<String, List<BarEntry>>()
        var currDate: Date = dateLastWeek
        DateUtils.getWeekStartType1(currDate)
        var start =
            when {
                SpHelper.getInt("time_format_week", 2) == 0 -> {
                    currDate = DateUtils.getWeekStartType0(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                SpHelper.getInt("time_format_week", 2) == 1 -> {
                    currDate = DateUtils.getWeekStartType1(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                else -> {
                    currDate = DateUtils.getWeekStartType2(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
            }

        var i = 0
        // This is the same seven-day walk as getDistanceData, but it sums calories.
        while (i < 7) {
            start = DateUtils.getNextDay(start)

            val address = UserManager.getInstance().getDeviceInfo().bleAddress
            val rawStepList = StepBean().querySorted(
                "date",
                Sort.DESCENDING,
                StepDateFilter(address, false, start))
            totalCaloriesd = rawStepList.sumOf { it.calorie.toDouble() }.toFloat()
            val totalCalories = DialViewUtils.round(totalCaloriesd.toDouble(), 2).toFloat()

            entries.add(BarEntry(1 + i.toFloat(), totalCalories))
            values.put("map", entries)
            i++
        }
        return values

    }

    /**
     * Builds seven daily step bars over the same days as getDistanceData, with steps truncated to
     * whole numbers.
     */
    fun getStepData(): Map<String, List<BarEntry>> {
        val entries = ArrayList<BarEntry>()
        var values = HashMap<String, List<BarEntry>>()
        var currDate: Date = dateLastWeek
        DateUtils.getWeekStartType1(currDate)
        var start =
            when {
                SpHelper.getInt("time_format_week", 2) == 0 -> {
                    currDate = DateUtils.getWeekStartType0(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                SpHelper.getInt("time_format_week", 2) == 1 -> {
                    currDate = DateUtils.getWeekStartType1(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
                else -> {
                    currDate = DateUtils.getWeekStartType2(currDate)
                    DateUtils.getPreviousDay(currDate)
                }
            }

        var i = 0
        while (i < 7) {
            start = DateUtils.getNextDay(start)
            val address = UserManager.getInstance().getDeviceInfo().bleAddress
            val rawStepList = StepBean().querySorted(
                "date",
                Sort.DESCENDING,
                StepDateFilter(address, false, start))
            // Summed as doubles and truncated; this field ends with the last day's step count,
            // separate from the weekly totalStep.
            totalStepd = rawStepList.sumOf { it.step.toDouble() }.toFloat().toInt()
            val totalStep = totalStepd.toFloat()
            entries.add(BarEntry(1 + i.toFloat(), totalStep))
            values.put("map", entries)
            i++
        }
        return values
    }
}
