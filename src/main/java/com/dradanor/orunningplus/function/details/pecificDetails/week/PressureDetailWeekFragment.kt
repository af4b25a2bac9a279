/*
 * Shows one week of pressure readings for the current device. It draws a bar per day with that
 * day's average and a pie of how many readings fell on each day. It also shows a week average with
 * its band label and the share of readings in each of four bands: below 30, below 60, below 80,
 * and the rest. The shown day is kept in `date`. loadWeekEntries fills the seven axis labels for
 * the week holding it, then refreshCharts queries the stored rows again, groups them by day and
 * redraws every view. The pair runs in that order on lazy load, when the date view reports a new
 * date, and when a "TodayDate" event arrives while the fragment is registered between onStart and
 * onStop.
 */
package com.dradanor.orunningplus.function.details.pecificDetails.week

import android.graphics.Color
import android.graphics.Color.parseColor
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.function.details.chart.formatter.WeekLabelFormatter
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.common.utils.DateFormatter

import de.hdodenhof.circleimageview.CircleImageView

import io.realm.Sort

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * The fragment is its own chart listener, but both selection callbacks are empty, so tapping a bar
 * changes nothing here beyond the chart's own handling.
 */
class PressureDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {

    /**
     * The day whose week is shown. It starts as the current time and is replaced by the date
     * view's listener or by the "TodayDate" event before each reload.
     */
    var date: Date
    /**
     * Seven "month/day" labels, index 0 being the first weekday, written by loadWeekEntries and
     * read through WeekLabelFormatter on the bar chart's x axis. They stay null until the first
     * load, so refreshCharts must run after loadWeekEntries.
     */
    private val weekLabels = arrayOfNulls<String>(7)
    /**
     * Rebuilt on every loadWeekEntries call; refreshCharts builds its bars from its own list
     * instead of this one.
     */
    private val barEntries = ArrayList<BarEntry>()

    init {
        UserManager.getInstance().getUserInfo().distanceGoal
        // Defaults to now, so the first load shows the current week.
        date = Date()
    }

    /**
     * Fills barEntries from the stored rows and weekLabels for the week holding `date`; it draws
     * nothing itself, so refreshCharts has to follow it.
     */
    private fun loadWeekEntries() {
        barEntries.clear()
        // Only rows for the current device and for the week holding `date`, which may span two
        // months, are returned, ascending by date.
        val rows = FreshPressureBean().querySorted(
            "date",
            Sort.ASCENDING
        ) {
            equalTo("macAddress", UserManager.getInstance().getMacAddress())
            // The query bounds take their first weekday from DateUtils.firstDayOfWeek of the same
            // "time_format_week" setting, default 2, that picks the label start below.
            val firstDay = DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2))
            between("date", DateUtils.weekStart(date, firstDay), DateUtils.weekEnd(date, firstDay))
        }
        for (item in rows) {
            // Each bar here is placed at the x index DateFormatter.toXIndex gives for the row's
            // date, with the raw reading as its height.
            val f = DateFormatter.toXIndex(item.date)
            barEntries.add(BarEntry(f, item.pressureValue.toFloat()))
        }
        val date1: Date = DateUtils.DateOps.startOfWeekMonday(this.date)
        // The week start follows the setting: 0 gives Sunday, 1 Monday, and 2 or any other value
        // Saturday.
        val date =
            when (SpHelper.getInt("time_format_week", 2)) {
                0 -> {
                    DateUtils.DateOps.startOfWeekSunday(this.date)
                }
                1 -> {
                    DateUtils.DateOps.startOfWeekMonday(this.date)
                }
                else -> {
                    DateUtils.DateOps.startOfWeekSaturday(this.date)
                }
            }
        var date2 = date
        // Seven consecutive days from the start, each step via nextDay. For example, a start on 30
        // March yields labels for 30 and 31 March, then 1 to 5 April.
        for (i in 0 until 7) {
            weekLabels[i] = DateUtils.DateOps.getMonth(date2).toString() + "/" + DateUtils.DateOps.getDay(date2)
            date2 = DateUtils.DateOps.nextDay(date2)
        }
    }

    /**
     * Regroups the week's rows by day and redraws the bar chart, the pie chart, the week average
     * and the four band bars. It calls requireView throughout, so it only works once the view
     * exists, and it reads the weekLabels left by loadWeekEntries.
     */
    private fun refreshCharts() {
        // One color per day in day order. The list is shared by the bar and pie data sets, so each
        // pie slice takes the color of its day's bar.
        val color = ArrayList<Int>()
        // Slice i holds the number of readings on day i, or 0 for an empty day.
        val piePercentage = ArrayList<PieEntry>()
        val entryList = ArrayList<BarEntry>()
        // Same filter as loadWeekEntries: device, plus the week holding `date`.
        val rows = (FreshPressureBean())
            .querySorted("date", Sort.ASCENDING) {
                equalTo("macAddress", UserManager.getInstance().getMacAddress())
                val firstDay = DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2))
                between("date", DateUtils.weekStart(date, firstDay), DateUtils.weekEnd(date, firstDay))
            }
        DateUtils.DateOps.startOfWeekMonday(this.date)
        // The same choice of first weekday as in loadWeekEntries, so the bar at x = i lines up
        // with weekLabels[i].
        var date =
            when (SpHelper.getInt("time_format_week", 2)) {
                0 -> {
                    DateUtils.DateOps.startOfWeekSunday(this.date)
                }
                1 -> {
                    DateUtils.DateOps.startOfWeekMonday(this.date)
                }
                else -> {
                    DateUtils.DateOps.startOfWeekSaturday(this.date)
                }
            }
        val dayRows = ArrayList<FreshPressureBean>()
        // The per-day average, 0 for a day without readings. Those zeros add nothing to the sum
        // that is later divided by totalDays, so empty days do not pull the week average down.
        val dayAverages = ArrayList<Int>()
        // Counts only the days whose summed value is above 0.
        var totalDays = 0
        val totalRows = ArrayList<FreshPressureBean>()
        for (i in 0 until 7) {
            // Pass i matches the week start plus i on its own year, month and day, then moves to
            // the next day; with a start on the 31st, pass 1 matches the 1st of the next month.
            val y = DateFormatter.getYear(date)
            val m = DateFormatter.getMonth(date)
            val d = DateFormatter.getDay(date)
            date = DateUtils.DateOps.nextDay(date)
            for (pressure in rows) {
                // Rows are matched on their stored year, month and day fields, not on their date,
                // so each row lands on the day those fields name.
                if (pressure.year == y
                    && pressure.month == m
                    && pressure.day == d
                ) {
                    dayRows.add(pressure)
                    // totalRows keeps every matched row for the whole week, while dayRows holds
                    // only the current day and is cleared at the end of each pass.
                    totalRows.add(pressure)
                }
            }
            var value_pressure = 0
            for(press in dayRows){
                // This is the sum of the current day's readings only.
                value_pressure += press.pressureValue

            }

            // A day whose values sum to 0 is handled like an empty day: it gets a zero slice and
            // does not count in totalDays.
            if (value_pressure > 0) {
                // The average uses integer division. For example, readings 45, 50 and 52 sum to
                // 147 and give 49.
                dayAverages.add(value_pressure / dayRows.size)
                totalDays++

                piePercentage.add(PieEntry(dayRows.size.toFloat(), ""))

            } else {
                piePercentage.add(PieEntry(0f, ""))
                dayAverages.add(value_pressure)
            }

            // Recomputes the same average for the bar at x = i; an empty day gets a bar of height
            // 0.
            val totalPressure = if (value_pressure>0) value_pressure/dayRows.size else 0
            entryList.add(BarEntry(i.toFloat(),totalPressure.toFloat()))
            val context = OSportApplciation.getContext()
            // Bands are below 30 relax, 30 to 59 normal, 60 to 79 medium, and 80 and above high.
            // An empty day's 0 takes the relax color. Index i equals the list size on each pass,
            // so add(i, ...) appends.
            if (totalPressure < 30) {

                color.add(i, ContextCompat.getColor(context, R.color.scale_relax))
            } else if (totalPressure < 60) {
                color.add(i, ContextCompat.getColor(context, R.color.scale_nomal))
            } else if (totalPressure < 80) {
                color.add(i, ContextCompat.getColor(context, R.color.scale_medium))
            } else {
                color.add(i, ContextCompat.getColor(context, R.color.scale_high))
            }

            // Cleared so the next day's average counts only its own rows.
            dayRows.clear()

        }
        var averageSum = 0
        for (a in dayAverages) {
            averageSum += a
        }
        /**周平均口*/
        if (totalDays != 0 && averageSum > 0) {
            // Example: day averages 40, 0 and 70 give averageSum 110 and totalDays 2, so the text
            // shows 55 with the normal label.
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_week).text =
                (averageSum / totalDays).toString()
            // These are the same bands as the bars, applied to the week average.
            if ((averageSum / totalDays) < 30) {
                requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week).text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_relax)
            } else if ((averageSum / totalDays) < 60) {
                requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week).text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_normal)
            }else if((averageSum / totalDays)<80){
                requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week).text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_medium)
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week).text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_high)
            }

        }
        // Per-band counts of single readings across the whole week, used for the four percentage
        // bars.
        var relaxCount = 0
        var normalCount = 0
        var mediumCount = 0
        var highCount = 0

        // Each row is counted in the range of its own value, as the Day and Month tabs count.
        if (totalDays != 0 && averageSum > 0) {
            // totalRows holds every row matched to one of the seven days, so rows whose fields
            // name no day in the week are left out.
            for (item in totalRows) {

                when {
                    item.pressureValue < 30 -> {
                        relaxCount++
                    }
                    item.pressureValue < 60 -> {
                        normalCount++
                    }
                    item.pressureValue < 80 -> {
                        mediumCount++
                    }
                    else -> {
                        highCount++
                    }
                }

            }



        }
        val context = OSportApplciation.getContext()
        // Each share is count * 100 / totalRows.size in integer division, so the four can add up
        // to less than 100. For example, with 3 rows, 1 relax and 2 normal show 33% and 66%.
        if (totalRows.size != 0) {
            if (relaxCount != 0) {
                val pre_stress = (relaxCount * 100) / totalRows.size
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content_week)
                    .setProgress(pre_stress)
                requireView().findViewById<ThemeTextView>(R.id.tv_wrap_content2_week)
                    .text = "$pre_stress%"
            } else {
                // A band with no rows is set to 0, so it does not keep the value from a previously
                // shown week.
                requireView().findViewById<ProgressBar>(R.id.ver_wrap_content_week).setProgress(0)
                requireView().findViewById<ThemeTextView>(R.id.tv_wrap_content2_week).setText("0%")

            }


            if (normalCount != 0) {
                val pre_stress = (normalCount * 100) / totalRows.size
                requireView().findViewById<ProgressBar>(R.id.ver_stress_normal_week)
                    .setProgress(pre_stress)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal2_week)
                    .text = "$pre_stress%"
            } else {
                requireView().findViewById<ProgressBar>(R.id.ver_stress_normal_week)
                    .setProgress(0)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal2_week).setText("0%")
            }
            if (mediumCount != 0) {

                val pre_stress = (mediumCount * 100) / totalRows.size
                requireView().findViewById<ProgressBar>(R.id.ver_stress_medium_week)
                    .setProgress(pre_stress)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium2_week)
                    .text = "$pre_stress%"
            } else {
                requireView().findViewById<ProgressBar>(R.id.ver_stress_medium_week)
                    .setProgress(0)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium2_week).setText("0%")
            }
            if (highCount != 0) {
                val pre_stress = (highCount * 100) / totalRows.size

                requireView().findViewById<ProgressBar>(R.id.ver_stress_high_week)
                    .setProgress(pre_stress)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_high2_week)
                    .text = "$pre_stress%"
            } else {
                requireView().findViewById<ProgressBar>(R.id.ver_stress_high_week)
                    .setProgress(0)
                requireView().findViewById<ThemeTextView>(R.id.tv_stress_high2_week).setText("0%")
            }
        } else {
            // No rows matched any day of the week, so every percentage bar, its text and the
            // average are reset to 0.
            requireView().findViewById<ProgressBar>(R.id.ver_wrap_content_week).setProgress(0)
            requireView().findViewById<ProgressBar>(R.id.ver_stress_normal_week).setProgress(0)
            requireView().findViewById<ProgressBar>(R.id.ver_stress_medium_week).setProgress(0)
            requireView().findViewById<ProgressBar>(R.id.ver_stress_high_week).setProgress(0)
            requireView().findViewById<ThemeTextView>(R.id.tv_wrap_content2_week).setText("0%")
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal2_week).setText("0%")
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium2_week).setText("0%")
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_high2_week).setText("0%")
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_week).text = "0"
            // The pie becomes one full slice so the ring still draws. The appended color makes the
            // list one longer than the seven bars, while the lone slice takes the first color, day
            // 0's relax color.
            piePercentage.clear()
            piePercentage.add(PieEntry(100f, ""))
            color.add(ContextCompat.getColor(context, R.color.scale_relax))
            // An empty week always shows the stress_normal string here.
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week)
                .text = context.resources.getString(R.string.stress_normal)
        }

        val chart = requireView().findViewById<BarChart>(R.id.bc_distance_detail_week)
        var totalAll = 0
        for (entry in entryList) {
            val x = entry.x
            if (x > 0) {
                val i = x.toInt()
                totalAll += i
                if (totalAll <= 0) {
                    totalAll = i
                }
            }

        }
        // The data set label is empty, and the legend is turned off below.
        val barDataSet = BarDataSet(entryList, "")
        barDataSet.colors = color
        val barList: MutableList<IBarDataSet> = ArrayList()
        barList.add(barDataSet)
        val barData: BarData = BarData(barList)
        barData.setValueTextSize(10F)
        barData.setBarWidth(0.5f)
        chart.setData(barData)
        // Value text above the bars is switched off on each data set after setData.
        for (iBarDataSet in chart.getData().dataSets) {
            iBarDataSet.setDrawValues(false)
        }
        // Both axes animate over 1000 ms, then invalidate requests the redraw.
        chart.animateXY(1000, 1000)
        chart.invalidate()

        with(requireView().findViewById<BarChart>(R.id.bc_distance_detail_week)) {


            // This setup runs again on every refresh, after the data has been set.
            setOnChartValueSelectedListener(this@PressureDetailWeekFragment)
            setDrawBarShadow(false)
            isScaleXEnabled = false
            setDrawValueAboveBar(true)
            description.isEnabled = false
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawGridBackground(false)

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            // Granularity 1, seven labels, and a range ending at 6 with half a slot of space
            // before 0 give one label per bar at x = 0 to 6. The formatter maps each x to
            // weekLabels.
            xAxis.granularity = 1f
            xAxis.labelCount = 7
            xAxis.axisMaximum = 6F
            xAxis.spaceMin = -0.5f
            if (getglobalTextColor1() != "") {
                // This applies only when getglobalTextColor1 returns a non-empty value.
                xAxis.textColor = parseColor(
                    getglobalTextColor1()
                )
                xAxis.gridColor = parseColor(
                    getglobalTextColor1()
                )
            }

            xAxis.valueFormatter = WeekLabelFormatter(weekLabels)


            axisLeft.setLabelCount(5, false)
            axisLeft.setDrawAxisLine(false)
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axisLeft.spaceMax = 30f
            axisLeft.spaceMin = -0.5f
            // The left axis is capped at 100, above the highest band limit of 80.
            axisLeft.axisMaximum = 100F
            axisLeft.enableGridDashedLine(5f, 5f, 0f)
            if (getglobalTextColor1() != "") {
                axisLeft.textColor = parseColor(
                    getglobalTextColor1()
                )
                // The line and grid colors read globalTextColor from getThemeColor directly, while
                // the label text uses getglobalTextColor1.
                axisLeft.axisLineColor = parseColor(
                    getThemeColor()?.globalTextColor
                )
                axisLeft.gridColor = parseColor(
                    getThemeColor()?.globalTextColor
                )

            }
            axisLeft.isEnabled = true
            axisRight.isEnabled = false
            legend.isEnabled = false
        }

        val pieChart = requireView().findViewById<PieChart>(R.id.pie_chart_week)
        // Slices are the day reading counts, colored by each day's band. The "Label" text is not
        // shown because the legend is off.
        val pieDataSet = PieDataSet(piePercentage, "Label")
        pieDataSet.colors = color
        val pieData = PieData(pieDataSet)
        val description = Description()
        description.isEnabled = false
        pieChart.setDescription(description)
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setRotationAngle(-15f)
        pieChart.setHoleRadius(70f)
        pieChart.setHoleColor(Color.TRANSPARENT)
        pieDataSet.sliceSpace = 80f
        pieDataSet.selectionShift = 0f
        pieDataSet.valueLinePart1OffsetPercentage = 2f
        pieDataSet.valueLinePart1Length = 2f
        pieDataSet.setDrawValues(true)
        pieChart.legend.setEnabled(false)
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f)
        pieChart.setRotationEnabled(false)
        // Taps do not highlight, the pie does not rotate, and entry labels and center text are
        // off, so the pie only shows proportions.
        pieChart.setHighlightPerTapEnabled(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawCenterText(false)
        pieData.setDrawValues(false)
        // The percent formatter and text settings only matter if values are turned on, since
        // setDrawValues(false) above hides them.
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(10f)
        pieData.setValueTextColor(Color.DKGRAY)
        pieChart.data = (pieData)
        pieChart.postInvalidate()
        totalRows.clear()
    }

    override fun initInjector() {

    }

    /**
     * Wires the date picker and applies the theme colors. A date picked in the view moves `date`
     * and reloads the labels and then the charts, in that order.
     */
    override fun initView() {
        requireView().findViewById<DateSelectView>(R.id.dsv_week).setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                this@PressureDetailWeekFragment.date = date
                loadWeekEntries()
                refreshCharts()
            }
        })

        // Theme colors apply only when getNavBackColor1 returns a non-empty value. Main texts take
        // the global text color, range and percentage texts the gray color, and the picker's texts
        // the nav text color.
        if (getNavBackColor1() != "") {
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_proportion_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_goal_proportion_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_wrap_content_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_stress_relax_chart_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal_chart_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium_chart_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium_high_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_high_week)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_relax_scope_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal_scope_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium_scope_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_high_scope_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_wrap_content2_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_normal2_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_medium2_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_stress_high2_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_home_stress_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_week)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            requireView().findViewById<DateSelectView>(R.id.dsv_week)
                .findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_week)
                .findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            // Exactly two background colors give a left-to-right gradient; any other list uses its
            // first entry, if present, as a flat color.
            if (getBackGroundColorLists() != null && getBackGroundColorLists()!!.size == 2) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(
                    getBackGroundColorLists()?.get(0)
                )
                colors[1] = ColorUtils.parseColor(
                    getBackGroundColorLists()?.get(1)
                )
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                requireView().findViewById<LinearLayout>(R.id.ll_distance_week).setBackground(
                    drawable
                )
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_distance_week).setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0))
                )
            }

        }
        // The arrows are tinted with the nav image color, except under a theme whose name is
        // "white".
        if (getnavImageColor1() != "") {
            if (getThemeColor()?.themeName != "white") {
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                        parseColor(
                            getnavImageColor1()
                        )
                    )
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                        parseColor(
                            getnavImageColor1()
                        )
                    )
            }
        }
    }

    /**
     * Inflated by BaseFragment; every view id read in this class must exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_pressure_week
    }

    /**
     * First data load for the fragment: labels first, then charts.
     */
    override fun lazyLoadData() {

        loadWeekEntries()
        refreshCharts()
    }

    /**
     * Nothing reloads on resume; the data only changes through the date view, lazy load or the
     * event.
     */
    override fun viewResume() {

    }



    /**
     * The event is sticky, so a "TodayDate" posted earlier is delivered on registration in
     * onStart. It moves `date`, the date view and the charts to that week (setWeekTime does not
     * fire the view's listener).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(event: MessageEvent) {
        // Event types other than "TodayDate" are ignored.
        when (event.type) {
            "TodayDate" -> {
                // The cast throws ClassCastException if a "TodayDate" event carries anything other
                // than a Date.
                date = event.data as Date
                requireView().findViewById<DateSelectView>(R.id.dsv_week).setWeekTime(date)
                loadWeekEntries()
                refreshCharts()
                // Runs after the charts have been redrawn.
                ThemeColorHelper.refresh(OSportApplciation.getContext())
            }

        }

    }

    override fun onStart() {
        super.onStart()
        // The fragment gets events only while started, so non-sticky events posted while it is
        // stopped never reach it.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here matches the registration in onStart, so no event reaches the fragment
        // while it is stopped.
        unRegisterEventBus(this)
    }

    /**
     * Selecting a bar does nothing; the listener exists only because the chart is given one in
     * refreshCharts.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        return
    }

    override fun onNothingSelected() {

    }

}
