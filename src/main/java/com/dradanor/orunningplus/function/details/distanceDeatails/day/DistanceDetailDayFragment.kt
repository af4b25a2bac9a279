/*
 * Shows one day's distance as an hourly bar chart plus a total, a goal and a percentage. Choosing
 * a date in the selector reloads step records from Realm into `barEntries` and `totalDistance`,
 * rebuilds the chart from them, then fills the labels, converting to miles when the stored unit
 * index is 1. `initView` applies theme colors from the base fragment to the texts, the background,
 * the arrows and the axes. A sticky "TodayDate" EventBus event, received only between `onStart`
 * and `onStop`, moves the selector to a given date.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.day

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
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
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_distance_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/**
 * Registers itself as the chart's value-selected listener in `initBarChart`. Its fields carry one
 * day's data from `loadDayData` to the chart and the labels.
 */
class DistanceDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * Reset to zero on each load and left at zero when no daily record matches the selected date.
     */
    private var totalDistance = 0f
    /**
     * This single list is cleared and refilled on each load. `setData` hands the same instance to
     * the chart's data set.
     */
    private val barEntries: MutableList<BarEntry> = ArrayList()
    /**
     * The goal is read again on each date selection, so these labels follow the same goal as the
     * axis that initBarChart sets.
     */
    private var distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal
    /**
     * Starts as the current time. It is replaced by the selector callback or by a "TodayDate"
     * event.
     */
    var selectedDate : Date = Date()
    override fun getLayoutId(): Int = R.layout.fragment_distance_deatail_day

    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }

    override fun initView() {
        // Order matters here: `loadDayData` must fill `barEntries` and `totalDistance` before
        // `initBarChart` reads the entries and the labels read the total.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal
                loadDayData()
                initBarChart(bc_distance_detail)
                var new_distance = totalDistance
                var new_goal_distance = distanceGoal
                // The unit index must be 0 or 1, because it indexes the two-element `textUnit`
                // array below.
                val unitIndex = SpHelper.getInt(
                    "CURR_UNIT",
                    0
                )
                val stepUnit =
                    OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
                val stepImperialUnit =
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
                // Index 1 converts km to miles. For example, 10 km becomes 6.2137118, shown as
                // "6.21", and a 5 km goal becomes 3.1068559, shown as "3.1".
                if (unitIndex == 1) {
                    new_distance = totalDistance * 0.62137118f
                    new_goal_distance = distanceGoal * 0.62137118f
                }
                var textUnit=arrayOf(stepUnit,stepImperialUnit)
                tv_goal_distance.text =
                    formatNumber(new_goal_distance, "0.0")
                tv_distance_unit.text=textUnit[unitIndex]
                tv_distance_unit_goal.text=textUnit[unitIndex]
                tv_distance.text =
                    formatNumber(new_distance, "0.00")
                // Uses the unconverted values, so the ratio is the same in both units. For
                // example, 3.2 / 5 * 100 = 64, shown as "64 %". With a goal of 0 the float
                // division gives infinity or NaN, which `toInt` turns into `Int.MAX_VALUE` or 0.
                var percent =
                    ((totalDistance / distanceGoal) * 100).toInt()
                tv_distance_goal_proportion.text = "$percent %"
            }
        })
        // Theme colors are applied only when the navigation background color is non-empty.
        // Otherwise the layout's own colors stay.
        if(getNavBackColor1()!=""){
            tv_distance.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_dail_goal_distance.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_distance_goal_proportion.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_distance_unit.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_distance_unit_goal.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            // Exactly two colors give a left-to-right gradient. Any other list size uses its first
            // entry as a flat background color.
            if (getBackGroundColorLists()!=null&&getBackGroundColorLists()?.size==2){
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))//渐变色
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_distance_day.background = gradientDrawable
            }else{
                ll_distance_day.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }

        }

            // A null color string passes the `!= ""` test, and `TextUtils.isEmpty` then picks the
            // white fallback.
            if(getnavImageColor1()!=""){
            if(getThemeColor()?.themeName!="white"){ //白色主题不给箭头着色
                dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                    getnavImageColor1()
                ))
                dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                    getnavImageColor1()
                ))
            }
        }
    }

    /**
     * Runs on every date change, so the axis limits follow the goal read at that moment.
     */
    private fun initBarChart(barChart: BarChart) {
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setScaleXEnabled(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis = barChart.getXAxis()
        xAxis.setDrawGridLines(false) //设置是否绘制X轴上的网格线（背景里面的竖线）
        xAxis.position = XAxis.XAxisPosition.BOTTOM //设置X轴的位置（默认是TOP）
        xAxis.granularity = 1f //禁止放大后x轴标签重绘
        // The x range of -0.5 to 25 leaves room on both sides of the bars, which sit at x = hour
        // of day with a width of 0.5.
        xAxis.labelCount = 7
        xAxis.axisMaximum = 25f
        xAxis.axisMinimum = -0.5f //设置X轴的最小值
        xAxis.valueFormatter = xAxis.valueFormatter
        // As with the arrows, a null text color passes this check and falls back to white.
        if (getglobalTextColor1()!="") {
            xAxis.textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            getglobalTextColor1()
        )
            xAxis.axisLineColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
            getglobalTextColor1()
        )
        }

        val leftAxis = barChart.axisLeft
        leftAxis.labelCount = 10
        leftAxis.axisMinimum = 0f
        // The y scale is fixed from 0 to twice the current goal. For example, a 5 km goal gives an
        // axis from 0 to 10.
        leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal * 2
        leftAxis.setDrawAxisLine(false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.spaceTop = 10f
        leftAxis.enableGridDashedLine(5f, 5f, 0f)
        if (getglobalTextColor1()!="") {
            leftAxis.textColor = if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                getglobalTextColor1()
            )
            leftAxis.gridColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                getThemeColor()?.globalTextColor
            )
            leftAxis.axisLineColor = if (TextUtils.isEmpty(getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(
                getThemeColor()?.globalTextColor
            )
        }
        barChart.axisRight.isEnabled = false //是否绘制右边的轴线
        val legend = barChart.legend
        legend.isEnabled = false
        setData(
            bc_distance_detail,
            barEntries,
            ContextCompat.getColor(
                OSportApplciation.getContext(),
                R.color.green_heart_color
            )
        )
    }

    /**
     * On the first call this builds a single data set with the given color and a bar width of 0.5.
     * On later calls it only swaps in the new values and notifies the chart, so the color and
     * width stay as first set.
     */
    private fun setData(mBarChart: BarChart, yVals1: List<BarEntry>, color: Int) {
        val set1: BarDataSet
        if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
            set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = yVals1
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(yVals1, "")
            set1.setColors(color)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            mBarChart.data = data
        }
        // Value labels are turned off on every data set after each update, whichever branch ran.
        for (dataSet in mBarChart.data.dataSets) {
            dataSet.setDrawValues(false)
        }
        // Each reload replays a one-second animation on both axes before the redraw.
        mBarChart.animateXY(1000, 1000)
        mBarChart.invalidate()
    }

    /**
     * 按美式格式（小数点为 '.'）格式化数字
     */
    private fun formatNumber(number: Float, formart: String): String {
        val df = DecimalFormat(formart)
        // US symbols keep '.' as the separator whatever the device locale is. For example, 6.2137
        // with "0.00" gives "6.21".
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        return df.format(number.toDouble())
    }

    override fun onNothingSelected() {

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Being sticky, a "TodayDate" event posted before `onStart` is still delivered when the
     * fragment registers. The event's `data` must be a `Date`, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            // Only the selector is updated here. `selectedDate` itself is stored on the line
            // above.
            dsv_day.setDayTime(selectedDate)
            AppLogger.log("onGetEvent $selectedDate")
        }
    }

    /**
     * Runs two Realm queries for the same device and date, differing only in the filter's flag.
     * The `true` query yields one bar per record, with x = hour of the record's date and y = its
     * distance. The `false` query is sorted newest first, and its first record gives the day's
     * total.
     */
    private fun loadDayData() {
        totalDistance = 0F
        barEntries.clear()
        for (stepBean in StepBean().querySorted(
            StepBean::date.name,
            Sort.DESCENDING,
            StepDateFilter(UserManager.getInstance().getMacAddress(), true, selectedDate)
        )) {
            barEntries.add(BarEntry(DateFormatter.getHourOfDay(stepBean.date), stepBean.distance))
        }
        val list: List<StepBean> = StepBean().querySorted(
            StepBean::date.name,
            Sort.DESCENDING,
            StepDateFilter(UserManager.getInstance().getMacAddress(), false, selectedDate)
        )
        // With no matching record the total stays 0, so the labels show "0.00" and "0 %".
        if (!list.isEmpty()) {
            totalDistance = list.first().distance
        }

    }

    /**
     * Registration is paired with `onStop`, so events are received only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Unregistering here stops delivery after the fragment stops. A sticky event still reaches it
     * again on the next `onStart`.
     */
    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }

    override fun viewResume() {
    }


}
