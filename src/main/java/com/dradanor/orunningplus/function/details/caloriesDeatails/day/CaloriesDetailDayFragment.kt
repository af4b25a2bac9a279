/*
 * Shows one day's calorie history as an hourly bar chart with the day's total and its share of the
 * user's calorie goal. A date picker or a sticky "TodayDate" event sets selectedDate,
 * loadCaloriesData fills barEntries and totalCalories from stored step records, and refreshChart
 * draws from those two fields. The two calls must run in that order because the chart reads only
 * that shared state. Theme colours are applied once in initView, and the event subscription lasts
 * from onStart to onStop.
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.day

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted

import de.hdodenhof.circleimageview.CircleImageView

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

import io.realm.Sort

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

/**
 * Receives chart selection callbacks through OnChartValueSelectedListener, but both callbacks do
 * nothing, so tapping a bar has no effect.
 */
class CaloriesDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {

    /**
     * One entry per matching step record: x is the hour of day and y is that record's calories.
     * Refilled by loadCaloriesData and read by refreshChart.
     */
    private val barEntries = arrayListOf<BarEntry>()

    /**
     * Day total taken from the newest record of the second query. It stays 0 when that query finds
     * nothing, so the screen shows "0.00" and "0 %".
     */
    private var totalCalories = 0F

    /**
     * Read once when the fragment is built, so the goal text and percentage keep this value. The
     * y-axis maximum in refreshChart reads the goal again on each redraw.
     */
    private val caloriesGoal = UserManager.getInstance().getUserInfo().caloriesGoal

    /**
     * The day being shown. Set by the date picker listener or by the sticky event, then passed to
     * loadCaloriesData.
     */
    var selectedDate = Date()

    /**
     * Resets both fields first so a day with no records leaves no bars or total from the
     * previously shown day.
     */
    private fun loadCaloriesData(date: Date) {
        barEntries.clear()
        totalCalories = 0F
        // Both queries filter on the current device's BLE address and the given date and sort
        // newest first. They differ only in the boolean flag passed to StepDateFilter.
        val steps = StepBean().querySorted(
            "date",
            Sort.DESCENDING,
            StepDateFilter(UserManager.getInstance().getDeviceInfo().bleAddress, true, date)
        )
        steps.forEach {
            // Records in the same hour all get the same x value. For example, records at 08:10 and
            // 08:40 both become bars at x = 8.
            barEntries.add(BarEntry(DateFormatter.getHourOfDay(it.date), it.calorie))
        }
        val totals = StepBean().querySorted(
            "date",
            Sort.DESCENDING,
            StepDateFilter(UserManager.getInstance().getDeviceInfo().bleAddress, false, date)
        )
        // With descending date order, first() is the most recent matching record, and its calorie
        // value is used as the day total.
        if (totals.isNotEmpty()) {
            totalCalories = totals.first().calorie
        }
    }

    /**
     * Reads barEntries and totalCalories as loadCaloriesData left them, so it must run after that
     * call.
     */
    private fun refreshChart() {
        val chart = requireView().findViewById<BarChart>(R.id.bc_calories_detail).apply {
            setOnChartValueSelectedListener(this@CaloriesDetailDayFragment)
            setDrawBarShadow(false)
            setScaleXEnabled(false)
            setDrawValueAboveBar(true)
            description.isEnabled = false
            setMaxVisibleValueCount(24)
            setPinchZoom(false)
            setDrawGridBackground(false)
            val xAxis = this.xAxis
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setGranularity(1f)
                setLabelCount(7)
                // The range -0.5 to 25 leaves room around hours 0 to 23. A bar at hour 0 with
                // width 0.5 spans -0.25 to 0.25, which stays inside the minimum.
                setAxisMaximum(25f)
                setAxisMinimum(-0.5f)
                setValueFormatter(getValueFormatter())
            }
            // This check also passes when the colour is null, and the isEmpty test then falls back
            // to white instead of calling parseColor on a missing value.
            if (getglobalTextColor1() != "") {
                xAxis.textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                    getglobalTextColor1()
                )
                xAxis.axisLineColor =
                    if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
            }
            val axisLeft = this.axisLeft
            axisLeft.apply {
                setLabelCount(10)
                setDrawLabels(false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                setAxisMinimum(0f)
                // The scale is fixed at twice the goal and does not depend on the data. With a
                // goal of 500, the axis runs from 0 to 1000.
                setAxisMaximum(UserManager.getInstance().getUserInfo().caloriesGoal * 2)
                enableAxisLineDashedLine(5f, 5f, 0f)
                if (getglobalTextColor1() != "") {
                    textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )

                    gridColor =
                        if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                            themeColor?.globalTextColor
                        )
                    axisLineColor =
                        if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                            themeColor?.globalTextColor
                        )
                }
            }
            val rightAxis = this.axisRight
            rightAxis.isEnabled = false
            val l = this.legend
            l.isEnabled = false
        }

        val yVals1 = barEntries
        val color = ContextCompat.getColor(
            OSportApplciation.getInstance(),
            R.color.red_heart_color
        )
        chart.apply {
            // On redraws the existing first data set gets the new entries and is notified, so the
            // colour and bar width set on the first draw remain.
            if (this.data != null && this.data.dataSetCount > 0) {
                val set1 = this.data.getDataSetByIndex(0) as BarDataSet
                set1.values = yVals1
                set1.notifyDataSetChanged()
                this.data.notifyDataChanged()
                this.notifyDataSetChanged()
            } else {

                // First draw only: one data set with an empty label, because the legend is
                // disabled.
                val set1 = BarDataSet(yVals1, "")

                val dataSets = mutableListOf<IBarDataSet>()
                dataSets.add(set1)

                set1.setColors(color)
                val data = BarData(dataSets).apply {
                    setValueTextSize(10f)
                    barWidth = 0.5f
                }
                this.data = data
            }
            // Turns off value labels on every data set on both paths, so bars show no numbers even
            // though the value text size is set.
            data.dataSets.forEach { it.setDrawValues(false) }
            animateXY(1000, 1000)
            invalidate()
        }

        val df = DecimalFormat("0.00")
        // Forcing US symbols with a '.' separator makes the total read like "350.00" whatever the
        // device locale.
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
        requireView().findViewById<ThemeTextView>(R.id.tv_calories).text = df.format(totalCalories.toDouble())
        // Example: a total of 350 with a goal of 500 gives 70. Fractions are dropped by toInt, so
        // 69.9 shows as "69 %".
        val percent = totalCalories / caloriesGoal * 100
        requireView().findViewById<ThemeTextView>(R.id.tv_calories_goal_proportion).text =
            "${percent.toInt()} %"
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_calories).text =
            caloriesGoal.toString()
    }

    override fun initInjector() {

    }

    override fun initListeners() {

    }

    override fun onValueSelected(e: Entry, h: Highlight) {

    }

    override fun onNothingSelected() {}

    override fun viewResume() {
    }

    /**
     * Needs the inflated view, since every lookup goes through requireView.
     */
    override fun initView() {
        requireView().findViewById<DateSelectView>(R.id.dsv_day)
            .setListener(object : DateSelectView.onDateChageListener {
                // Each date change reloads the data before redrawing, keeping the required call
                // order.
                override fun OnChage(date: Date) {
                    selectedDate = date
                    loadCaloriesData(selectedDate)
                    refreshChart()
                }
            })


        // 更新UI
        if (getglobalTextColor1() != "") {
            requireView().findViewById<ThemeTextView>(R.id.tv_calories)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_goal_proportion)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_dail_goal_calories)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_goal_calories)
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_day)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_days)
                .setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_day)
                .findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_day)
                .findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            // Two background colours produce a left-to-right gradient. Any other count uses only
            // the first entry, which is null when the list is empty or missing.
            if (getBackGroundColorLists()?.size == 2) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                requireView().findViewById<LinearLayout>(R.id.ll_calories_day)
                    .setBackground(drawable)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_calories_day)
                    .setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))

            }
        }
        // Tinting of the previous and next arrows is skipped for the theme named "white" and when
        // no navigation image colour is set.
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            requireView().findViewById<DateSelectView>(R.id.dsv_day)
                .findViewById<CircleImageView>(R.id.img_date_previous)
                .setColorFilter((if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getnavImageColor1())))
            requireView().findViewById<DateSelectView>(R.id.dsv_day)
                .findViewById<CircleImageView>(R.id.img_date_next)
                .setColorFilter((if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(getnavImageColor1())))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calories_deatail_day
    }

    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Because the subscription is sticky, the last "TodayDate" event is delivered again each time
     * the fragment registers in onStart. POSTING runs this handler on the thread that posted the
     * event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(event: MessageEvent) {
        // Events of other types are ignored. For this type, data must be a Date, or the cast
        // throws.
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            requireView().findViewById<DateSelectView>(R.id.dsv_day).setDayTime(selectedDate)

            AppLogger.log("onGetEvent ${selectedDate}")
            loadCaloriesData(selectedDate)
            refreshChart()
        }
    }


    /**
     * Registering here, after the view exists, lets the sticky event's handler use requireView
     * safely.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Unregistering stops event-driven reloads while the fragment is not visible. The next onStart
     * triggers a fresh redelivery of the sticky event.
     */
    override fun onStop() {
        super.onStop()

        unRegisterEventBus(this)
    }


}
