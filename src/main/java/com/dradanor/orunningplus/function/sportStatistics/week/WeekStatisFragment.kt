/*
 * Shows one sport type's totals and a bar chart for the week, month or year around a chosen date.
 * A Realm query loads the matching SportBean records, and loadSportData sums them and builds one
 * bar per day or month. refreshChart then draws those bars and fills in the summary text views.
 * Both methods share the fragment's total fields and barEntries, so every reload must run
 * loadSportData before refreshChart. Date changes from the date view and sport changes from the
 * event bus both trigger that reload pair.
 */
package com.dradanor.orunningplus.function.sportStatistics.week

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.fragment_week_statis.*

import com.dradanor.orunningplus.config.EventTypes
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.chart.formatter.WeekLabelFormatter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.PaceUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.common.utils.DateFormatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A Parcelable fragment that also listens to its own chart. timeModel selects the period and
 * sportModel selects the sport type stored in each record's "model" field.
 */
class WeekStatisFragment() : BaseFragment(), OnChartValueSelectedListener, Parcelable {
    /**
     * The date the period is built around. It starts as the current time and is replaced by the
     * date view's listener.
     */
    var selectedDate: Date = Date()
    /**
     * Period totals that loadSportData fills and refreshChart shows. Each is reset at the start of
     * the week, month and year branches.
     */
    var totalDistance = 0f
    var totalTime = 0
    var sportCount = 0
    var totalCalories = 0f
    /**
     * First holds the sum of non-null record paces, then that sum divided by the number of records
     * found.
     */
    var avgPace = 0f


    //1 周 2 月 3 年
    var timeModel = 0
    /**
     * Replaced in onCreate by the "sportModel" argument and later by SPORT_MODEL_SELECTED events.
     */
    var sportModel = 2
    //标记是否显示卡路里
    private val showCalories: Boolean =
        ThemeManager.getInstance().isShowCalories()


    /**
     * Puts both values in the arguments bundle. A fragment made with the no-argument constructor
     * must get these arguments before onCreate, because requireArguments throws when there are
     * none.
     */
    constructor(timeModel: Int, sportModel: Int) : this() {
        arguments = bundleOf("timeModel" to timeModel, "sportModel" to sportModel)
    }

    /** Takes the range and sport from the arguments, which the system keeps when it rebuilds the page. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeModel = requireArguments().getInt("timeModel")
        sportModel = requireArguments().getInt("sportModel")
    }


    /**
     * Rebuilds the totals and barEntries for the period containing date and for sport model. For
     * timeModel 0 no aggregation branch runs, so the totals and bars keep their previous values.
     */
    fun loadSportData(date: Date, model: Int) {
        val macAddress = UserManager.getInstance().getMacAddress()
        // Filters by device address, model and (but for a week, which may span two years) year.
        // Narrower filters are added below according to timeModel.
        val list = SportBean().query {
            equalTo("macAddress", macAddress)
            if (timeModel != 1) equalTo("year", DateFormatter.getYear(date))
            equalTo("model", model)
            when (timeModel) {
                // DEFAULT_MODEL adds no period filter, so the query matches every record of this
                // device, year and model.
                DEFAULT_MODEL -> {
                }
                // the week the date bar names, from its first day
                1 -> DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2))
                    .let { between("date", DateUtils.weekStart(date, it), DateUtils.weekEnd(date, it)) }
                // Month view: the query keeps only records whose month field equals the date's
                // month in that year.
                2 -> {
                    equalTo("month", DateFormatter.getMonth(date))
                }
            }
        }

        // Sport models in this list are charted by calories, all others by distance. The same list
        // appears twice in refreshChart, and all three copies must stay identical or the bars,
        // axis and labels will disagree.
        val isCaloriesTensp = model in intArrayOf(
            21, 20, 19, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 18, 17, 6, 16, 27, 28, 29, 30, 31, 23
        )
        AppLogger.log("查询到的运动数据：" + list.size + " model: " + model + "  " + list)

        when (timeModel) {
            // Week: seven buckets starting at the configured first weekday, with bar x values 0 to
            // 6.
            1 -> {
                totalDistance = 0f
                totalTime = 0
                totalCalories = 0f
                avgPace = 0f
                barEntries.clear()
                var start = DateUtils.weekStart(selectedDate, DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2)))
                val dayData: MutableList<SportBean> = mutableListOf()
                // sportCount is every record the query returned, and it is also the divisor for
                // avgPace.
                sportCount = list.size
                AppLogger.log("weekStart   " + DateUtils.format(start,"yyyy-MM-dd"))
                for (i in 0..6) {
                    val year: Int = DateFormatter.getYear(start)
                    val month: Int = DateFormatter.getMonth(start)
                    val day: Int = DateFormatter.getDay(start)
                    dayData.clear()
                    for (item in list) {
                        AppLogger.log("所有运动数据  $item")
                        // Records are matched to the day by their stored year, month and day
                        // fields, not by their timestamp.
                        if (item.year == year && item.month == month && item.day == day) {
                            dayData.add(item)
                        }
                    }
                    for (j in dayData.indices) {
                        AppLogger.log("所有运动数据  分离天数据  " + dayData[j].toString())

                        totalDistance += dayData[j].distance
                        totalTime += dayData[j].sportTime.toInt()
                        totalCalories += dayData[j].calories
                        // A record with a null pace adds nothing to the sum but still counts in
                        // sportCount. For example, paces 5.0 and 6.0 plus one null give 11.0 / 3.
                        dayData[j].avgPace?.let {
                            avgPace += it
                        }
                    }
                    AppLogger.log("平均配速 Model_Type_Week  " + avgPace)


                    // each bar is its own day's sum
                    if (isCaloriesTensp) {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.calories.toDouble() }.toFloat()
                            )
                        )
                    } else {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.distance.toDouble() }.toFloat()
                            )
                        )
                    }

                    start = DateUtils.addOneDay(start)
                }
                // The guard avoids a division by zero when the week has no records, which leaves
                // avgPace at 0.
                if (sportCount > 0) avgPace /= sportCount
                AppLogger.log("平均配速sportSet Model_Type_Week  " + barEntries)
            }
            2 -> {
                totalDistance = 0f
                totalTime = 0
                totalCalories = 0f
                avgPace = 0f
                barEntries.clear()
                // Month: 31 buckets from the month's first day, with bar x values 1 to 31. In a
                // 30-day month, bucket 31 is the next month's first day; the month filter removed
                // those records, so that bar is 0.
                var start = DateUtils.startOfMonth(selectedDate)
                val dayData: MutableList<SportBean> = mutableListOf()
                sportCount = list.size
                for (i in 1..31) {
                    val year: Int = DateFormatter.getYear(start)
                    val month: Int = DateFormatter.getMonth(start)
                    val day: Int = DateFormatter.getDay(start)
                    dayData.clear()
                    for (item in list) {
                        AppLogger.log("所有运动数据  " + item.toString())
                        if (item.year == year && item.month == month && item.day == day) {
                            dayData.add(item)
                        }
                    }
                    for (j in dayData.indices) {
                        AppLogger.log("所有运动数据  分离天数据  " + dayData[j].toString())

                        totalDistance += dayData[j].distance
                        totalTime += dayData[j].sportTime.toInt()
                        totalCalories += dayData[j].calories
                        dayData[j].avgPace?.let {
                            avgPace += it
                        }
                    }
                    AppLogger.log("平均配速 Model_Type_Month  " + avgPace)


                    if (isCaloriesTensp) {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.calories.toDouble() }.toFloat()
                            )
                        )
                    } else {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.distance.toDouble() }.toFloat()
                            )
                        )
                    }


                    start = DateUtils.addOneDay(start)
                }
                if (sportCount > 0) avgPace /= sportCount
            }
            // Year: twelve buckets, with bar x values 1 to 12 matched against item.month. The list
            // is filtered only by year, so every record of that year is counted.
            3 ->

            {
                totalDistance = 0f
                totalTime = 0
                totalCalories = 0f
                avgPace = 0f
                barEntries.clear()
                val cal = Calendar.getInstance()
                cal.time = selectedDate
                // Calendar.MONTH is zero-based: the year's bars run from January; each record is
                // matched by the month's year and item.month == i.
                cal.set(Calendar.MONTH, 0)
                var start = cal.time
                val dayData: MutableList<SportBean> = mutableListOf()
                sportCount = list.size
                for (i in 1..12) {
                    val year: Int = DateFormatter.getYear(start)
                    val month: Int = DateFormatter.getMonth(start)
                    val day: Int = DateFormatter.getDay(start)
                    dayData.clear()
                    for (item in list) {
                        AppLogger.log("所有运动数据  " + item.toString())
                        if (item.year == year && item.month == i) {
                            dayData.add(item)
                        }
                    }
                    for (j in dayData.indices) {
                        AppLogger.log("所有运动数据  分离天数据  " + dayData[j].toString())

                        totalDistance += dayData[j].distance
                        totalTime += dayData[j].sportTime.toInt()
                        totalCalories += dayData[j].calories
                        dayData[j].avgPace?.let {
                            avgPace += it
                        }
                    }
                    AppLogger.log("平均配速 Model_Type_Year  " + avgPace)


                    if (isCaloriesTensp) {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.calories.toDouble() }.toFloat()
                            )
                        )
                    } else {
                        barEntries.add(
                            BarEntry(
                                i.toFloat(),
                                dayData.sumOf { it.distance.toDouble() }.toFloat()
                            )
                        )
                    }

                    // Stepping month by month from January keeps the same year through all twelve
                    // buckets.
                    start = DateUtils.addOneMonth(start)
                }
                if (sportCount > 0) avgPace /= sportCount

            }

        }


    }




    /**
     * Bar values shared by loadSportData, which clears and refills them, and refreshChart, which
     * hands them to the chart.
     */
    val barEntries = ArrayList<BarEntry>()


    /**
     * Configures the chart for the current timeModel and pushes barEntries into it. It then writes
     * the totals into the summary views, so loadSportData must have run first.
     */
    private fun refreshChart() {
        val barChart = bc_sport_week
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.setScaleXEnabled(false)

        barChart.description.isEnabled = false

        // Above 24 visible entries the chart draws no value labels; values are also switched off
        // below.
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis: XAxis = barChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = xAxis.valueFormatter


        val leftAxis = barChart.getAxisLeft()
        // Ten labels are requested without forcing them, so the chart may choose fewer.
        leftAxis.setLabelCount(10, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.spaceTop = 10f


        if (getglobalTextColor1() != "") {

            leftAxis.setTextColor(Color.parseColor(getglobalTextColor1()))
            leftAxis.setGridColor(Color.parseColor(getglobalTextColor1()))
            leftAxis.setAxisLineColor(Color.parseColor(getglobalTextColor1()))

        }

        // The value axis runs from 0 up to the user's goal, not up to the largest bar.
        leftAxis.axisMinimum = 0f

        leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal


        // Calorie sports take the calories goal as the axis top; every other model uses the
        // distance goal.
        if (sportModel in intArrayOf(
                21, 20, 19, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 18, 17, 6, 16, 27, 28, 29, 30, 31, 23
            )
        ) {
            leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().caloriesGoal
        }else if(sportModel in 1..4) {
            leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal
        }else{
            leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal
        }

        val rightAxis: YAxis = barChart.getAxisRight()
        rightAxis.isEnabled = false
        barChart.legend.isEnabled = false


        //2 月 3 年
        when (timeModel) {
            // Week: the x range -0.5 to 6 frames bars 0 to 6. One label per bar comes from
            // dayLabels, so x index i reads as the week start plus i days.
            1 -> {
                xAxis.axisMaximum = 6f
                xAxis.axisMinimum = -0.5f
                xAxis.granularity = 1f
                xAxis.labelCount = 7
                // As in loadSportData, label index 0 is the week start.
                var start = DateUtils.weekStart(selectedDate, DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2)))
                val dayLabels = Array(7) { "" }
                for (i in 0..6) {
                    // Each label is the day's month and day of month joined by a slash.
                    dayLabels[i] = "${DateUtils.getMonth(start)}/" + "${
                        DateUtils.getDay(
                            start
                        )
                    }"
                    start = DateUtils.addOneDay(start)
                }
                val formatter: WeekLabelFormatter = WeekLabelFormatter(dayLabels)
                xAxis.valueFormatter = formatter

                if (getglobalTextColor1() != "") {
                    xAxis.setTextColor(Color.parseColor(getglobalTextColor1()))
                    leftAxis.setAxisLineColor(Color.parseColor(getglobalTextColor1()))
                }

            }
            // Month: the range -0.5 to 31 covers bars 1 to 31, and the default numeric formatter
            // labels them by day number.
            2 -> {
                xAxis.axisMaximum = 31f
                xAxis.labelCount = 11
                xAxis.axisMinimum = -0.5f
                xAxis.granularity = 1f
                xAxis.valueFormatter = xAxis.valueFormatter
                if (getglobalTextColor1() != "") {
                    xAxis.setTextColor(Color.parseColor(getglobalTextColor1()))
                    leftAxis.setAxisLineColor(Color.parseColor(getglobalTextColor1()))
                }
            }
            // Year: no x range is set, so the chart fits its axis to bars 1 to 12.
            3 -> {

                if (getglobalTextColor1() != "") {
                    xAxis.setTextColor(Color.parseColor(getglobalTextColor1()))
                    leftAxis.setAxisLineColor(Color.parseColor(getglobalTextColor1()))
                }

            }
        }
        var bData: BarDataSet? = null
        var chart: BarChart = bc_sport_week
        val color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color)

        // After the first draw, the existing dataset gets the new values and both the data and the
        // chart are told they changed. The first call creates a single green dataset with
        // half-width bars instead.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            bData = chart.data.getDataSetByIndex(0) as BarDataSet
            bData.values = barEntries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {


            bData = BarDataSet(barEntries, "")
            bData.setColors(*intArrayOf(color))
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(bData)
            val barData = BarData(dataSets)
            barData.setValueTextSize(10f)
            barData.barWidth = 0.5f
            chart.data = barData


        }


        //隐藏Bar 数值
        for (setK in chart.data.dataSets) {
            setK.setDrawValues(false);
        }

        // Both axes animate over one second, and invalidate requests the redraw.
        chart.animateXY(1000, 1000)
        chart.invalidate()
        // totalTime holds the sum of each record's sportTime truncated to Int, which
        // DateUtils.formatTime renders.
        tv_sport_details_total_time.text =
            DateUtils.formatTime(totalTime)//时间
        tv_sport_details_distance.text =
            PaceUtils.formatDistance(totalDistance)//距离
        tv_sport_details_unit.text =
            PaceUtils.getDistanceUnit()//单位



        // Calorie sports reuse the distance field to show raw totalCalories with the calories unit
        // and hide the pace row. The calories row is shown only when the theme allows it.
        if (sportModel in intArrayOf(
                21, 20, 19, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 18, 17, 6, 16, 27, 28, 29, 30, 31, 23
            )
        ) {
            tv_sport_details_unit.text  = OSportApplciation.getContext().resources.getString(R.string.caloriesunit)//单位
            tv_sport_details_distance.text = totalCalories.toString()//距离
            ll_sport_details_pace.visibility = View.GONE //配速
            if (showCalories) {
                ll_sport_details_calories.visibility =
                    View.VISIBLE
            } //卡路里
        } else if(sportModel in 1..4){
            tv_sport_details_unit.text =
                PaceUtils.getDistanceUnit()//单位
            ll_sport_details_pace.visibility =
                View.VISIBLE
            if (showCalories) {
                ll_sport_details_calories.visibility =
                    View.VISIBLE
            }
            //卡路里
        }else{
            tv_sport_details_unit.text =
                PaceUtils.getDistanceUnit()//单位
            ll_sport_details_pace.visibility =
                View.VISIBLE
            // Here the calories row is only ever hidden, never made visible.
            if (!showCalories) {
                ll_sport_details_calories.visibility =
                    View.GONE
            }
            //卡路里
        }

        // The number of records found in the period, followed by the localized "times" unit.
        tv_sport_details_times.text =
            sportCount.toString() + " " + getString(R.string.sport_unit_times)//次数


        //卡路里
        val calories: TextView = tv_sport_details_calories
        // Always two decimals with '.' as the separator, whatever the device locale, so a total of
        // 120.5 prints as "120.50".
        val formart: DecimalFormat =
            DecimalFormat("0.00")
        //格式化前的数字，可以为long,double,float
        formart.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US).apply { decimalSeparator = '.'}
        val caloriesStr: String = formart.format(totalCalories)
        calories.text = caloriesStr + " " + getString(R.string.caloriesunit)


        //配速
        tv_sport_details_pace.text =
            PaceUtils.formatPace(avgPace) + " /" + PaceUtils.getDistanceUnit() + " "


    }


    override fun initInjector() {
        // Registered once the view exists and unregistered in onDestroyView, so events arrive only
        // while there is a view to redraw.
        registerEventBus(this)
    }

    override fun viewResume() {

    }

    /**
     * Applies any theme colours, gives the date view the same period mode, and draws the first
     * data. It then listens for date changes. The date view's child views are reached by their IDs
     * inside dsv_week.
     */
    override fun initView() {

        //主题文字颜色
        if (getglobalTextColor1() != "") {

            tv_week_total.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_unit.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_week_total_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_week_sport.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_week_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            tv_week_avg.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_total_time.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_times.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_calories.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_pace.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_sport_details_distance.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            dsv_week.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1())
                )
            dsv_week.findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1())
                )

            dsv_week.findViewById<RelativeLayout>(R.id.rl_swich).setBackgroundColor(ColorUtils.parseColor(getLightWhiteBackColor1()))
        }
        if (getnavImageColor1() != "") {
            dsv_week.findViewById<CircleImageView>(R.id.img_date_previous)
                .setColorFilter(Color.parseColor(getnavImageColor1()))
            dsv_week.findViewById<CircleImageView>(R.id.img_date_next)
                .setColorFilter(Color.parseColor(getnavImageColor1()))
        }

        // The date view gets the same number as timeModel, 0 to 3; any other value leaves its mode
        // unchanged.
        when (timeModel) {
            DEFAULT_MODEL -> {
                dsv_week.setTimeModel(0)
            }
            1 -> {
                dsv_week.setTimeModel(1)
            }
            2 -> {
                dsv_week.setTimeModel(2)
            }
            3 -> {
                dsv_week.setTimeModel(3)
            }
        }
        // The first load uses the current time as selectedDate.
        loadSportData(selectedDate, sportModel)
        refreshChart()

        AppLogger.log("输出sportModel==" + sportModel)
        // Each date change stores the new date and reloads before redrawing, because refreshChart
        // reads only the fields.
        dsv_week.setListener(object :
            DateSelectView.onDateChageListener {
            override fun OnChage(selectedDate: Date) {
                AppLogger.log("日期改变：${selectedDate}")
                this@WeekStatisFragment.selectedDate = selectedDate
                loadSportData(this@WeekStatisFragment.selectedDate, sportModel)
                refreshChart()

            }
        })
        // Hides the calories row at start-up whenever the theme hides calories, whichever sport is
        // shown.
        if (!showCalories) {
            ll_sport_details_calories.visibility =
                View.GONE
        }
    }

    override fun lazyLoadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_week_statis
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pairs with registerEventBus in initInjector, so no event reaches a fragment whose views are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }


    /**
     * Runs on the main thread because it redraws views. event.data must be an Int sport model, or
     * the cast throws. sportModel is set before the reload so refreshChart picks the calorie or
     * distance layout to match the bars.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            EventTypes.SPORT_MODEL_SELECTED -> {
                AppLogger.log("选中类型   " + event.data)

                sportModel = event.data as Int
                loadSportData(selectedDate, event.data)
                refreshChart()
            }
        }
    }

    companion object {
        /**
         * The timeModel value with no period filter. The date view receives it unchanged.
         */
        const val DEFAULT_MODEL = 0
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Writes timeModel and then the five totals in this order, so any reader must read them in the
     * same order. selectedDate, sportModel and barEntries are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timeModel)
        dest.writeFloat(totalDistance)
        dest.writeInt(totalTime)
        dest.writeInt(sportCount)
        dest.writeFloat(totalCalories)
        dest.writeFloat(avgPace)

    }

}
