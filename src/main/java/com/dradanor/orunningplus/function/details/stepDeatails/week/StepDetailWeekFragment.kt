/*
 * Shows one week of step records as a bar chart with the week's total, a per-record average and
 * the step goal. Each refresh runs loadWeekData and then refreshChart. loadWeekData fills the
 * shared fields weekLabels, barEntries and totalStep, and refreshChart only reads them, so the two
 * must run in that order. A refresh can start from lazyLoadData, from the week selector's change
 * listener, or from a sticky "TodayDate" EventBus event. The fragment is subscribed to that event
 * only between onStart and onStop.
 */
package com.dradanor.orunningplus.function.details.stepDeatails.week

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
import com.vicpin.krealmextensions.query

import de.hdodenhof.circleimageview.CircleImageView

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.StepQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.function.details.chart.formatter.WeekLabelFormatter

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import java.util.Date
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * It also implements the chart selection listener, but both callbacks are empty, so tapping a bar
 * does nothing.
 */
class StepDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {


    /**
     * The sum of steps over every record returned for the selected week. It is reset on each load.
     */
    private var totalStep: Int = 0

    /**
     * Holds one entry per returned record, with x as the day's position in the week (0 to 6) and y
     * as its step count.
     */
    private var barEntries = ArrayList<BarEntry>()
    /**
     * There are eight slots: seven day labels and a blank eighth. This matches the x axis, which
     * shows 8 labels and runs up to x = 7.
     */
    private var weekLabels = arrayOfNulls<String>(8)
    /**
     * Read once when the fragment is created and only used for the goal text. The chart's y axis
     * reads the goal again in refreshChart.
     */
    private var stepGoal = UserManager.getInstance().getUserInfo().stepGoal
    /**
     * The date currently selected. It starts at now and is replaced by the selector listener and
     * the "TodayDate" event before each reload.
     */
    var date:Date = Date()



    /**
     * The labels are built from the date field, while the query uses selectedDate. Every caller
     * shown passes the date field, so labels and bars describe the same week.
     */
    fun loadWeekData(selectedDate: Date) {

        var currentCalendar = DateUtils.getMondayWeekStart(date)

        var mon:Date
        // The "time_format_week" preference sets the first day of the week: 0 means Sunday, 1
        // means Monday, and any other value, including the default 2, means Saturday.
        if(SpHelper.getInt("time_format_week", 2)==0){
            mon = DateUtils.getSundayWeekStart(date)
        }else if(SpHelper.getInt("time_format_week", 2)==1){
            mon = DateUtils.getMondayWeekStart(date)
        }else{
            mon = DateUtils.getSaturdayWeekStart(date)
        }

        // Walks seven consecutive days from the week start, writing a "month/day" label for each
        // into slots 0 to 6.
        for (i in 0 until 7) {
            weekLabels[i] = "${DateUtils.getMonth(mon)}/${DateUtils.getDay(mon)}"
            mon = DateUtils.nextDay(mon)
        }
        // Slot 7 is blank because the x axis extends to 7 to leave room after the last bar.
        weekLabels[7] = ""

        //读取数据
        var address = UserManager.getInstance().getDeviceInfo().bleAddress
        // Records are looked up by the bound device's BLE address and the selected date.
        var data = StepBean().query(StepQuery(address, false, selectedDate))
        AppLogger.log("周数据查询==  "+data+"++"+selectedDate)
        // Both accumulators are cleared first, so reloading the same or another week never adds on
        // top of the previous results.
        totalStep = 0
        barEntries.clear()
        data.forEach {

            AppLogger.log("周数据查询  "+it)
            var sportStartTime = it.date
            totalStep += it.step

            // The day index is recomputed using the same week-start preference as the labels, so
            // each bar lands under its own date. Each record adds its own entry, so two records on
            // one day give two bars at the same x.
            var dayIndex = DateFormatter.getMondayWeekIndex(sportStartTime)
              if(SpHelper.getInt("time_format_week", 2)==0){
                  dayIndex = DateFormatter.getSundayWeekIndex(sportStartTime)
            }else if(SpHelper.getInt("time_format_week", 2)==1){
                  dayIndex = DateFormatter.getMondayWeekIndex(sportStartTime)
            }else{
                  dayIndex = DateFormatter.getSaturdayWeekIndex(sportStartTime)
            }

            AppLogger.log("视图数据 week "+dayIndex+"  it.step "+it.step+" ")
            barEntries.add(BarEntry(
                    dayIndex.toFloat(),
                    it.step.toFloat()
            ))

        }

    }

    /**
     * Needs the fragment's view to exist and reads the fields that loadWeekData last filled.
     */
    fun refreshChart() {

        var mChart = requireView().findViewById<BarChart>(R.id.bc_step_week_detail)

        mChart.setOnChartValueSelectedListener(this)
        mChart.setDrawBarShadow(false)
        mChart.setDrawValueAboveBar(true)
        mChart.setScaleXEnabled(false)
        mChart.description.isEnabled = false
        mChart.setMaxVisibleValueCount(24)
        mChart.setPinchZoom(false)
        mChart.setDrawGridBackground(false)

        //x轴样式
        val xAxis = mChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(false)
            setGranularity(1f)
            setLabelCount(8)
            setAxisMaximum(7F)
            setAxisMinimum(-0.5f)

            setValueFormatter(WeekLabelFormatter(weekLabels))
        }
        // An empty theme color means no theme is applied and the chart keeps its defaults. Inside
        // this block, an empty value falls back to white.
        if ( getglobalTextColor1()!= ""){
            val textColor = getglobalTextColor1()
            xAxis.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
            val lineColor = getglobalTextColor1()
            xAxis.axisLineColor = if (TextUtils.isEmpty(lineColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(lineColor)
        }


        var userData = UserManager.getInstance().getUserInfo()
        var leftAxis = mChart.axisLeft.apply {
            setLabelCount(10)
            setDrawLabels(false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            spaceTop = 10f
            setAxisMinimum(-.5f)
            // The y maximum is twice the step goal. For example, a goal of 8000 gives a maximum of
            // 16000, so a day exactly at the goal reaches mid-height.
            setAxisMaximum(userData.stepGoal * 2f)
            enableAxisLineDashedLine(5f, 5f, 0f);
        }

        if ( getglobalTextColor1()!= ""){
            val textColor = getglobalTextColor1()
            leftAxis.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor)
            // The grid and axis lines use the theme's globalTextColor, read null-safely. If it is
            // null or empty, white is used.
            val themeTextColor = getThemeColor()?.globalTextColor
            leftAxis.gridColor = if (TextUtils.isEmpty(themeTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeTextColor)
            val themeLineColor = getThemeColor()?.globalTextColor
            leftAxis.axisLineColor = if (TextUtils.isEmpty(themeLineColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeLineColor)
        }

        mChart.axisRight.isEnabled = false
        mChart.legend.isEnabled = false  //不描绘 legend


        //baseset 数据
        val colors = ContextCompat.getColor(OSportApplciation.getContext(), com.dradanor.gojiactive.R.color.yellow_progress_color)
        var mBarChart = mChart
        var barSets = barEntries
        var mColors = colors
        // When the chart already holds a data set, its values are swapped in place and the data
        // set, the data and the chart are each notified. Otherwise a new single data set is built
        // in the progress color, with bars half a unit wide.
        if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
            val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = barSets
            set1.notifyDataSetChanged()
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
        } else {  //初始化data bars
            val set1 = BarDataSet(
                    barSets, "")
            set1.setColor(mColors)


            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            mBarChart.setData(data)
        }

        // Value labels are turned off for every set, so no numbers are drawn above the bars
        // whatever the text size or visible count.
        for (set in mBarChart.data.dataSets) {

            set.setDrawValues(false)
        }

        // Animates both axes over one second. invalidate then forces the redraw with the new data.
        mBarChart.animateXY(1000, 1000)
        mBarChart.invalidate()

        requireView().findViewById<ThemeTextView>(R.id.tv_step).text = totalStep.toString()
        // The average divides the total by the number of records, not by seven days: 3 records
        // totaling 9000 give 3000. With no records the float division gives NaN, which toInt turns
        // into 0.
        requireView().findViewById<ThemeTextView>(R.id.tv_step_goal_proportion).text = (totalStep / barEntries.size.toFloat()).toInt().toString()
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_step).text = stepGoal.toString()

    }

    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_step_deatail_week
    }

    /**
     * A new week picked in the selector is stored in date and then reloaded, so later loads and
     * events start from that choice.
     */
    override fun initView() {
        requireView().findViewById<DateSelectView>(R.id.dsv_week).setListener(object : DateSelectView.onDateChageListener{

            override fun OnChage(date: Date) {
                this@StepDetailWeekFragment.date = date

                loadWeekData(this@StepDetailWeekFragment.date)
                refreshChart()
            }

        })
        // Theme text colors are applied only when a theme color is set. Navigation text uses the
        // nav color, the main values use the global color, and the captions use the gray color.
        if ( getglobalTextColor1()!= ""){
            requireView().findViewById<DateSelectView>(R.id.dsv_week).findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(
                    ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_week).findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(
                    ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_dail_goal_step).setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_step).setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_step_goal_proportion).setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_goal_step).setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_steps_week).setTextColor(
                    ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_steps_week2).setTextColor(
                    ColorUtils.parseColor(getgrayTextColor1()))

            requireView().findViewById<ThemeTextView>(R.id.tv_step_week).setTextColor(
                    ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_steps_week2_step).setTextColor(
                    ColorUtils.parseColor(getgrayTextColor1()))


            // Exactly two background colors give a left-to-right gradient. Any other count uses
            // the first color alone, which is null when the list is empty or missing.
            if(getBackGroundColorLists()!=null&& getBackGroundColorLists()?.size!=null&&getBackGroundColorLists()?.size==2){
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                requireView().findViewById<LinearLayout>(R.id.ll_step_weeks).background = gradientDrawable
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_step_weeks).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }


        // The previous and next arrows are tinted with the nav image color, except under the theme
        // named "white".
        if ( getnavImageColor1()!= ""){
            if(getThemeColor()?.themeName!="white"){
                val previousColor = getnavImageColor1()
                requireView().findViewById<DateSelectView>(R.id.dsv_week).findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                        if (TextUtils.isEmpty(previousColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(previousColor))
                val nextColor = getnavImageColor1()
                requireView().findViewById<DateSelectView>(R.id.dsv_week).findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                        if (TextUtils.isEmpty(nextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(nextColor))
            }
        }
    }

    /**
     * The first visible load uses the date field, which is the current time unless a selector
     * change or event has already replaced it.
     */
    override fun lazyLoadData() {
        loadWeekData(date)
        refreshChart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Because this is a sticky subscription, the most recent "TodayDate" event is delivered as
     * soon as the fragment registers in onStart. This moves the date selector to that date and
     * reloads the week shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(event: MessageEvent) {
        // Other event types are ignored. The payload is cast straight to Date, then the selector
        // is moved to that week before reloading, so the selector and the chart stay in step.
        if(event.type == "TodayDate"){
            date = event.data as Date
            requireView().findViewById<DateSelectView>(R.id.dsv_week).setWeekTime(date)
            loadWeekData(date)
            refreshChart()
            ThemeColorHelper.refresh(OSportApplciation.getContext())
        }
    }
    override fun viewResume() {

    }

    override fun initInjector() {
    }


    /**
     * Required by the selection listener. Selecting or clearing a bar has no effect.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    /**
     * Registering here is what triggers delivery of the sticky "TodayDate" event, which needs the
     * view already created for its lookups.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Unregistering here pairs with onStart, so no events reach the fragment while it is stopped.
     */
    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }
}
