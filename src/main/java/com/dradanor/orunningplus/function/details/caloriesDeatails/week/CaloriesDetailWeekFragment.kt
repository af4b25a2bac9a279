/*
 * Shows one week of calorie data as a bar chart, with the week's total, a per-record average and
 * the user's calorie goal. loadCaloriesForDate fills calorieEntries, totalCalories and weekLabels;
 * updateChart then reads all three to draw the chart and fill the text views, so it must run after
 * a load. Both lazyLoadData and the date selector's listener run this load-then-draw pair.
 * initView applies theme colours to the text, background and navigation icons. A sticky
 * "TodayDate" event, received between onStart and onStop, moves selectedDate and the selector to a
 * given day.
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.week

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.chart.formatter.WeekLabelFormatter
import com.dradanor.orunningplus.manager.StepQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * Registers itself as the chart's value-selected listener, but both callbacks are empty.
 */
class CaloriesDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {
    private val calorieEntries = mutableListOf<BarEntry>()
    private var totalCalories = 0f
    /**
     * Read once when the fragment is built, so tv_goal_calories shows this value even though the y
     * axis reads the goal again on every redraw.
     */
    private val caloriesGoal: Float = UserManager.getInstance().getUserInfo().caloriesGoal
    private var selectedDate: Date = Date()
    /**
     * Holds eight slots because the x axis shows eight labels: indices 0 to 6 are the week's days
     * and index 7 stays blank.
     */
    private val weekLabels = arrayOfNulls<String>(8)
    /**
     * Rebuilds the week's state from scratch. Both fields are reset first so that repeated calls,
     * one per date change, do not add to the previous week's bars or total.
     */
    private fun loadCaloriesForDate(date: Date) {
        totalCalories = 0f
        calorieEntries.clear()
        DateUtils.getWeekStartMonday(selectedDate)
        // The "time_format_week" setting picks the first day of the week: 0 means Sunday, 1 means
        // Monday, and any other value, including the default 2, means Saturday.
        val showTime = Date((if(SpHelper.getInt("time_format_week",2)==0) {
            (DateUtils.getWeekStartSunday(selectedDate)).time
        }else  if (SpHelper.getInt("time_format_week",2)==1){
            (DateUtils.getWeekStartMonday(selectedDate)).time
        } else {(DateUtils.getWeekStartSaturday(selectedDate)).time }))

        var currentDate: Date = showTime

        // Builds a "month/day" label for each of the seven days from the week's start. For
        // example, a start day whose getMonth is 3 and getDay is 30 gives "3/30", and getNextDay
        // moves to the following day.
        for (i in 0 until 7) {
            val month = DateUtils.getMonth(currentDate)
            weekLabels[i] =  month.toString() + "/" + DateUtils.getDay(currentDate).toString()
            currentDate = DateUtils.getNextDay(currentDate)
        }
        weekLabels[7] =""



        // Records are fetched for the current device address and the passed date. The labels above
        // are built from selectedDate instead, and every caller passes selectedDate.
        val query = StepQuery(UserManager.getInstance().getMacAddress(), false, date)
        val stepBean = StepBean()

        var stepList = stepBean.query(query)
        // The total is the sum of every returned record's calorie value, converted through Double
        // and back to Float. An empty result gives 0.
        totalCalories = stepList.sumByDouble { it.calorie.toDouble() }.toFloat()
        for (step in stepList) {
            val date = step.date
            DateFormatter.getDayIndexMondayStart(date)
            // The bar's x position is the record's day index, counted from the same week-start
            // setting used for the labels, so each bar lines up with its label.
            val dayOfWeek =if(SpHelper.getInt("time_format_week",2)==0) {
                DateFormatter.getDayIndexSundayStart(date)
            }else if (SpHelper.getInt("time_format_week",2)==1){
                DateFormatter.getDayIndexMondayStart(date)
            } else { DateFormatter.getDayIndexSaturdayStart(date)  }

            // Adds one bar per record. Two records on the same day would give two entries at the
            // same x position.
            calorieEntries.add(BarEntry(dayOfWeek.toFloat(), step.calorie))

        }

        AppLogger.log( "输出stepList=$stepList++${stepList.size}")

    }
    /**
     * Applies the chart's style every time it runs, then either updates the existing data set or
     * creates one, and finally fills the three text views.
     */
    private fun updateChart() {
        val barChart = requireView().findViewById<BarChart>(R.id.bc_calories_week_detail)

        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.isScaleXEnabled = false  // 禁用缩放
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM  // Ensure labels are at the bottom
        xAxis.setDrawGridLines(false)
        // Granularity 1 with a range of -0.5 to 7 puts one label at each whole day index. The
        // lower bound keeps the first 0.5-wide bar, centred at 0, fully on screen.
        xAxis.granularity = 1f
        xAxis.labelCount = 8
        xAxis.axisMaximum = 7f
        xAxis.axisMinimum = -0.5f
        xAxis.valueFormatter = WeekLabelFormatter(weekLabels)
        // Axis colours change only when the theme supplies a global text colour. White is the
        // fallback when that colour string is empty.
        if (getglobalTextColor1()!="") {
            xAxis.textColor = if(!TextUtils.isEmpty(getglobalTextColor1())) Color.parseColor(getglobalTextColor1()) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            xAxis.axisLineColor = if(!TextUtils.isEmpty(getglobalTextColor1())) Color.parseColor(getglobalTextColor1()) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
        }
        val yAxis = barChart.axisLeft
        yAxis.setLabelCount(10, false)
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.spaceTop = 10f
        yAxis.axisMinimum =0f
        // The y range is twice the goal. For example, a goal of 300 gives an axis from 0 to 600.
        yAxis.axisMaximum = UserManager.getInstance().getUserInfo().caloriesGoal * 2
        yAxis.enableGridDashedLine(5f, 5f, 0f)

        if (getglobalTextColor1()!="") {
            yAxis.textColor = if(!TextUtils.isEmpty(getglobalTextColor1())) Color.parseColor(getglobalTextColor1()) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            // The grid and axis line take the theme object's globalTextColor, falling back to
            // white when the theme or its colour is null or empty.
            yAxis.gridColor = if(!TextUtils.isEmpty(getThemeColor()?.globalTextColor)) Color.parseColor(getThemeColor()?.globalTextColor) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
            yAxis.axisLineColor = if(!TextUtils.isEmpty(getThemeColor()?.globalTextColor)) Color.parseColor(getThemeColor()?.globalTextColor) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white)
        }
        barChart.axisRight.isEnabled = false//右边Y轴禁用 看不到
        barChart.legend.isEnabled = false//左下角样式



        val barChart1 = requireView().findViewById<BarChart>(R.id.bc_calories_week_detail)
        val caloriesSet: MutableList<BarEntry> =calorieEntries
        var red_heart_color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)

        val data: BarData? = barChart1.data
        // When the chart already has data, the first data set's values are swapped in place and
        // both notify calls are made, so the chart recomputes its bounds. Otherwise a single red
        // data set with 0.5-wide bars is created.
        if (data != null && data.dataSetCount > 0) {
            val barDataSet = data.getDataSetByIndex(0) as BarDataSet
            barDataSet.values = caloriesSet
            data.notifyDataChanged()
            barChart1.notifyDataSetChanged()
        } else {
            val barDataSet = BarDataSet(caloriesSet, "")
            barDataSet.setColors(*intArrayOf(red_heart_color))

            val barData = BarData(barDataSet)
            barData.setValueTextSize(10f)
            barData.setBarWidth(0.5f) // 设置柱形图的宽度
            barChart1.setData(barData) // 更新图表数据
        }
        // Value labels are switched off for every data set after data is set, so the newly created
        // path also hides them.
        for (dataSet in barChart1.data.dataSets) {
            dataSet.setDrawValues(false)
        }
        barChart1.animateXY(1000, 1000)
        barChart1.invalidate() // refresh


        val tvCalories = requireView().findViewById<ThemeTextView>(R.id.tv_calories)
        // The Locale.US symbols with '.' force a dot separator whatever the device locale. For
        // example, 1234.5 prints as "1234.50", with no grouping.
        val df = DecimalFormat("0.00")
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        tvCalories.setText(df.format(totalCalories))
        // average over the days that have data
        var calories_week=( totalCalories/calorieEntries.size)
        AppLogger.log("输出caloriesSet=$calorieEntries++$totalCalories++${calorieEntries.size}")

        val tvCaloriesGoalProportion = requireView().findViewById<ThemeTextView>(R.id.tv_calories_goal_proportion)
        tvCaloriesGoalProportion.setText( calories_week.toInt().toString()+OSportApplciation.getContext().getResources().getString(R.string.caloriesunit))
        val tvGoalCalories = requireView().findViewById<ThemeTextView>(R.id.tv_goal_calories)
        tvGoalCalories.setText(caloriesGoal.toString())
    }

    /**
     * Runs the load before the redraw because updateChart only reads what the load has stored.
     */
    override fun lazyLoadData() {
        loadCaloriesForDate(selectedDate)
        updateChart()
    }
    override fun initView() {
        val dateSelectView = requireView().findViewById<DateSelectView>(R.id.dsv_week)
        // Each date picked in the selector becomes selectedDate, and the whole week is then
        // reloaded and redrawn.
        dateSelectView.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate=(date)
                loadCaloriesForDate(selectedDate)
                AppLogger.log("输出currDate$selectedDate")
                updateChart()
            }
        })
        ///////////////////////////////////切换皮肤Start
        if (getglobalTextColor1() != "") {
            requireView().findViewById<ThemeTextView>(R.id.tv_dail_goal_calories).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_goal_calories).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_week).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_goal_proportion).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_total_calories).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_weeks2).setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_calories_weeks).setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            dateSelectView.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(
                ColorUtils.parseColor(getnavTextColor1()))
            dateSelectView.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(
                ColorUtils.parseColor(getnavTextColor1()))
            // Exactly two background colours produce a left-to-right gradient. Any other count
            // uses the first colour, or null if the list is empty or missing.
            if (getBackGroundColorLists()?.size == 2) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )

                requireView().findViewById<LinearLayout>(R.id.ll_calories_weeks)
                    .setBackground(gradientDrawable)

            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_calories_weeks).setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // The previous and next icons are tinted with the nav image colour unless the theme name
        // is "white". In that case they are left as they are.
        if(getnavImageColor1()!="") {
            if (getThemeColor()?.themeName == "white") {

            }else{
                dateSelectView.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                    if(!TextUtils.isEmpty(getnavImageColor1())) Color.parseColor(getnavImageColor1()) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white))
                dateSelectView.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                    if(!TextUtils.isEmpty(getnavImageColor1())) Color.parseColor(getnavImageColor1()) else ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white))
            }
        }
///////////////////////////////////////////////////////////////////////////////end
    }
    override fun  initInjector(){

    }
    override fun  viewResume(){
    }

    override fun getLayoutId() = R.layout.fragment_calories_deatail_week
    override fun onValueSelected(e: Entry?, h: Highlight?) {}

    override fun onNothingSelected() {}

    /**
     * Being sticky, a "TodayDate" event posted before registration is still delivered when onStart
     * registers. POSTING runs the handler on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(messageEvent: MessageEvent) {
        if(messageEvent.type == "TodayDate"){
            // Only the date and the selector's week are updated here. The handler itself does not
            // reload data or redraw the chart.
            selectedDate = messageEvent.data as Date
            requireView().findViewById<DateSelectView>(R.id.dsv_week).setWeekTime(selectedDate)
            ThemeColorHelper.refresh(OSportApplciation.getContext())
        }
    }
    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so events sent while the fragment is stopped
        // reach it only through the sticky path.
        registerEventBus(this)

    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
