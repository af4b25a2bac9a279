/*
 * Shows distance totals for the date chosen in a month switcher. Each load queries StepBean
 * records for the current device's BLE address and the selected date, then fills barEntries and
 * totalDistance. updateChart reads those two fields, so every refresh path calls loadMonthData
 * first and updateChart second. The chart is an MPAndroidChart bar chart with one bar per record,
 * placed at the record's day. A sticky "TodayDate" event, received between onStart and onStop,
 * replaces selectedDate and moves the switcher.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.month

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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query

import de.hdodenhof.circleimageview.CircleImageView

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.distanceDeatails.month.StepBeanQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself as the chart's value-selection listener in updateChart, but both callbacks are
 * empty, so tapping a bar only triggers the chart's own highlighting.
 */
class DistanceDetailMonthFragment : BaseFragment(), OnChartValueSelectedListener {
    override fun getLayoutId() = R.layout.fragment_distance_deatail_month

    override fun initInjector() {
    }

    override fun viewResume() {
    }

    /**
     * The date listener reloads and then redraws, in that order, because updateChart only renders
     * what loadMonthData last stored.
     */
    override fun initView() {
        /*   设置月份切换布局*/
        requireView().findViewById<DateSelectView>(R.id.dsv_month).setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadMonthData(selectedDate)
                updateChart()
            }

        })
        // All theme text colors, including the gray and nav colors, are applied only when the
        // global text color is non-empty.
        if (getglobalTextColor1() != "") {
            requireView().findViewById<ThemeTextView>(R.id.tv_distance).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_dail_goal_distance).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_months).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit).setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_goal).setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_month).findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_month).findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            // Exactly two background colors give a left-to-right gradient; any other count falls
            // back to a solid color taken from the first entry.
            if (getBackGroundColorLists()?.size == 2) {
                var list = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                requireView().findViewById<LinearLayout>(R.id.ll_display_months).background =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, list)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_display_months).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // The arrow tint is skipped for the theme named "white", even when a nav image color is
        // set.
        if (getnavImageColor1() != "" && getThemeColor()?.themeName != "white") {
            requireView().findViewById<DateSelectView>(R.id.dsv_month).findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(Color.parseColor(getnavImageColor1()))
            requireView().findViewById<DateSelectView>(R.id.dsv_month).findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(Color.parseColor(getnavImageColor1()))
        }
    }

    /**
     * Read once when the fragment is constructed; updateChart reads it again before displaying, so
     * goal changes made later still show.
     */
    var distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal

    /** 选中的日期  */
    var selectedDate = Date()

    /**
     * Shared state: loadMonthData clears and refills both fields, and updateChart only reads them.
     */
    private val barEntries = mutableListOf<BarEntry>()
    private var totalDistance = 0F

    override fun onStart() {
        super.onStart()
        // Registering here also delivers any stored sticky event, so selectedDate can change each
        // time the fragment starts.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }

    /**
     * Only moves the switcher and stores the date; this handler neither reloads nor redraws, so
     * the new date is used on the next load.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            // The event data must be a Date, or this cast throws.
            selectedDate = event.data as Date
            requireView().findViewById<DateSelectView>(R.id.dsv_month).setMonthTime(selectedDate)
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {}
    /**
     * The distance sum is taken in Double and then narrowed to Float, so there is one narrowing
     * step instead of rounding at every addition.
     */
    fun loadMonthData(selectedDate: Date) {
        totalDistance = 0f
        barEntries.clear()
        var stepBeans = StepBean().query(StepBeanQuery(UserManager.getInstance().getDeviceInfo().bleAddress, false, selectedDate))
        totalDistance = stepBeans.sumByDouble { it.distance.toDouble() }.toFloat()
        if (stepBeans.isNotEmpty()) {
            var listDistance = arrayOf(OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit))
            // The stored unit must be 0 (km label) or 1 (imperial label), because it indexes the
            // two-element listDistance.
            var unitIndex = SpHelper.getInt("CURR_UNIT", 0)
            var unit = listDistance[unitIndex]
//            例:1.9evg.
            var permonth = if (unitIndex == 1) {
                // The division is safe from zero because this branch only runs when stepBeans is
                // non-empty.
                totalDistance * 0.6213712f / stepBeans.size
            } else {
                totalDistance / stepBeans.size
            };
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).text =
                formatNumber(permonth, "0.0") + unit
        } else {
            // With no records, a bare "0" is shown with no unit, unlike the formatted branch.
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).text = "0"
        }

        for (stepBean: StepBean in stepBeans) {
            // Bar heights stay in the stored unit even when miles are shown, which matches the
            // unconverted y-axis maximum set in updateChart.
            barEntries.add(BarEntry(stepBean.day.toFloat(), stepBean.distance))
        }

    }

    //   圖表
    fun updateChart() {
        // Configures the whole chart again on every call, so repeated calls re-apply the same
        // settings.
        val barChart = requireView().findViewById<BarChart>(R.id.bc_distance_month_detail)

        barChart.setOnChartValueSelectedListener(this)//圖表的單點事件
        barChart.setDrawBarShadow(false)//繪製圖表中每個值的陰影，選中時會突出顯示
        barChart.isScaleXEnabled = false
        barChart.setDrawValueAboveBar(true)//設置值（百分比）是否顯示在條形圖的上面/外面

        barChart.description.isEnabled = false//是否繪製描述,此處不繪製
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)

        val x = barChart.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM
        x.setDrawGridLines(false)//圖表中所有的坐標線（垂直的）
        x.granularity = 1f
        x.labelCount = 7 //x軸顯示項數

        x.axisMaximum = 31.5f//可繪製x軸坐標邊界的最大值，若設置了，則強制刻度具有完全的值
        // The -0.5 lower bound leaves half a bar width of margin before the first day, and the
        // 31.5 upper bound the same after day 31.
        x.axisMinimum = -0.5f//同理，如果是數據系列的一部分，則無法區分每個條目，建議最大值加上0.5
        x.valueFormatter = x.valueFormatter//設置x軸顯示的自定義的條目的值

        if (getglobalTextColor1() != "")// --- 設置x軸注釋顏色
        {
            x.textColor = Color.parseColor(getglobalTextColor1())
            x.axisLineColor = Color.parseColor(getglobalTextColor1())
        }

        val y = barChart.getAxisLeft()
        y.setLabelCount(10, false)//設置Y軸坐標的均分的份數
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        y.spaceTop = 10f//頂部空間的自定義空間值，以軸值為單位(除去頂部對齊軸	上方滿足空間的區域)
        y.axisMinimum = 0f//設置Y軸繪製的最小值或最大值。
        // Fixed at twice the goal in stored units, without mile conversion, so it stays consistent
        // with the raw bar heights.
        y.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal * 2
        y.enableGridDashedLine(5f, 5f, 0f)
        if (getglobalTextColor1() != "")// --- 設置y軸注釋顏色
        {
            y.textColor = Color.parseColor(getglobalTextColor1())
            val themeTextColor = getThemeColor()?.globalTextColor
            // The grid and axis line use the theme's own globalTextColor and fall back to the
            // white resource when it is empty.
            y.gridColor = if (TextUtils.isEmpty(themeTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(themeTextColor)
            val themeTextColor1 = getThemeColor()?.globalTextColor
            y.axisLineColor = if (TextUtils.isEmpty(themeTextColor1)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(themeTextColor1)
        }

        val y1 = barChart.axisRight
        y1.isEnabled = false

        val legend = barChart.legend
        legend.isEnabled = false

        val barChart1 = requireView().findViewById<BarChart>(R.id.bc_distance_month_detail)

        val yVals1 = barEntries

        val set1: BarDataSet

        val colors = ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color)

        // Later calls reuse the first dataset and swap in the refreshed entries, then notify both
        // the data and the chart so bounds are recomputed. The first call builds the dataset with
        // its color and a bar width of 0.5 x-units.
        if (barChart1.getData() != null &&
                barChart1.getData().dataSetCount > 0) {

            set1 = barChart1.getData().getDataSetByIndex(0) as BarDataSet
            set1.setValues(yVals1)
            barChart1.getData().notifyDataChanged()
            barChart1.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(yVals1, "")
            set1.setColors(colors)
            val dataSets = arrayListOf<IBarDataSet>(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            barChart1.data = data
        }

        val sets = barChart1.data.dataSets
        // Value labels are turned off for every dataset, so the above-bar and text-size settings
        // do not show in practice.
        for (iSet in sets) {
            iSet.setDrawValues(false)
        }

        // Both axes animate over 1000 ms on every refresh, including each month switch.
        barChart1.animateXY(1000, 1000)
        barChart1.invalidate()

        requireView().findViewById<ThemeTextView>(R.id.tv_distance).text = formatNumber(totalDistance, "0.00")

        // The goal is re-read here so the label reflects the current user info, not the value
        // captured at construction.
        distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).text = distanceGoal.toString()
        val listDistance = arrayOf(OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                OSportApplciation.getContext().resources.getString(R.string.imdistanceunit))
        val unitIndex = SpHelper.getInt("CURR_UNIT", 0)
        //并单位换算
        var distance = totalDistance
        var distanceTarget = distanceGoal
        // Converts kilometres to miles for display only. Example: a total of 12.345 becomes 7.67
        // and a goal of 10 becomes 6.2; the stored fields stay unchanged.
        if (unitIndex == 1) {
            distance *= 0.6213712f
            distanceTarget *= 0.6213712f
        }
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).text = formatNumber(distanceTarget, "0.0")
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit).text = listDistance[unitIndex]
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_goal).text = listDistance[unitIndex]
        requireView().findViewById<ThemeTextView>(R.id.tv_distance).text = formatNumber(distance, "0.00")


    }

    /**
     * Uses whatever selectedDate holds at this point, which may already have been set by a sticky
     * TodayDate event.
     */
    override fun lazyLoadData() {
        loadMonthData(selectedDate)
        updateChart()
    }

    // 以 US 格式（小數點為 '.'）格式化數值
    private fun formatNumber(number: Float, pattern: String): String {
        val df = DecimalFormat(pattern)
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        return df.format(number)
    }
}
