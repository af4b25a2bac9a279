/*
 * Shows one month of stress readings for the bound device. refreshMonthData queries the stored
 * FreshPressureBean rows for the selected year and month and averages them per day into bar
 * entries. It sorts each day's average into four bands, then fills the band progress bars, the
 * percentage labels, the headline average, the pie ring and the bar chart. selectedDate is the
 * shared state: the date picker listener set in initView and the sticky "TodayDate" event both
 * update it, and then both call refreshMonthData. initView also applies theme colours. Because the
 * EventBus registration is tied to onStart and onStop, events reach onGetEvent only while the
 * fragment is started.
 */
package com.dradanor.orunningplus.function.details.pecificDetails.month

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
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
import com.dradanor.common.utils.DateFormatter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_pressure_month.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date

/**
 * The fragment registers itself on the bar chart as the selection listener in refreshMonthData,
 * but both callbacks have empty bodies.
 */
class PressureDetailMonthFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * refreshMonthData reads only the year and month of this date when it builds its query.
     */
    var selectedDate: Date =
        Date()          /// 当前选择日期，默认初始化为系统时间，selectChange后不需要重新获取系统时间
    /**
     * The date picker listener clears and refills this list with StepBean rows, taking the x value
     * from DateFormatter.toChartX and the y value from the row's distance.
     */
    private val stepBarEntries: MutableList<BarEntry> = ArrayList()
    /**
     * This list is cleared at the start of every refresh, so repeated refreshes do not pile up
     * entries. With data it ends up with exactly 31 entries, one for each day from 1 to 31. With
     * no data it ends up empty.
     */
    private val dayBarEntries: MutableList<BarEntry> = ArrayList()

    /*** * 步行的距离目标 */
    private val stepDistanceGoal: Int

    /**
     * This method touches views through synthetic accessors, so it must run only after the layout
     * is inflated. It is called from initView, from the date picker listener and from onGetEvent.
     */
    fun refreshMonthData() {
        dayBarEntries.clear()
        // Only days whose readings sum to more than zero are counted here. The four band counters
        // below split those days between them, so the four always add up to totalDayData.
        var totalDayData = 0
        var relaxCount = 0
        var normalCount = 0
        var mediumCount = 0
        var highCount: Int = 0
        val colorsPie: MutableList<Int> = ArrayList()
        val values: MutableList<PieEntry> = ArrayList()
        // Rows are limited to the bound device's address and to the selected date's year and month.
        var montPressTemp: List<FreshPressureBean> = FreshPressureBean().querySorted("date", Sort.ASCENDING) {
            equalTo(FreshPressureBean::macAddress.name, UserManager.getInstance().getDeviceInfo().bleAddress)
            equalTo(FreshPressureBean::year.name, DateFormatter.getYear(selectedDate))
            equalTo(FreshPressureBean::month.name, DateFormatter.getMonth(selectedDate))
        }
        // These totals cover every reading in the month, not day averages, so a day with many
        // readings weighs more. Example: day 1 has 20, 20 and 20, and day 2 has 80. The headline
        // is 140 / 4 = 35, which is normal, even though the day averages are 20 and 80.
        var pressureCount = 0
        var pressureSum = 0
        for (b in montPressTemp) {
            ++pressureCount
            pressureSum += b.pressureValue
        }
        /// 使用dayBarEntries 显示当月压力数据
        for (i in 1 until 32) {
            // The whole month list is filtered again for each of the 31 days. Day 31 of a 30-day
            // month simply finds no rows and gets a zero bar.
            var monthPressTemp = montPressTemp.filter { it.day == i }
            var avg = 0f
            var sum = 0
            var count = 0
            for (pBean in monthPressTemp) {
                sum += pBean.pressureValue
                ++count
            }
            // A day whose readings all equal zero counts as having no data. It gets a zero bar and
            // is left out of every band.
            if (sum > 0) {
                // Float division keeps the fraction. For example, readings of 29 and 30 give 29.5,
                // which is still below 30 and so counts as relax.
                avg = sum / count.toFloat()
                dayBarEntries.add(
                    BarEntry(
                        i.toFloat(),
                        avg
                    )
                )
                ++totalDayData
                // The bands are: below 30 is relax, 30 to below 60 is normal, 60 to below 80 is
                // medium, and 80 or more is high.
                if (avg < 30) {
                    ++relaxCount
                } else if (avg < 60) {
                    ++normalCount
                } else if (avg < 80) {
                    ++mediumCount
                } else {
                    ++highCount
                }

            } else {
                // A zero-height bar keeps one x slot for each day, so days line up with their day
                // numbers.
                dayBarEntries.add(
                    BarEntry(
                        i.toFloat(),
                        0f
                    )
                )
            }


        }
        // When no day has data, every label shows 0% and the headline shows 0 with the normal
        // label.
        if (totalDayData == 0) {
            //当月没有数据
            ver_wrap_content_month.progress = 0
            tv_wrap_content2_month.text = "0%"
            ver_stress_normal_month.progress = 0
            tv_stress_normal2_month.text = "0%"
            ver_stress_medium_month.progress = 0
            tv_stress_medium2_month.text = "0%"
            ver_stress_high_month.progress = 0
            tv_stress_high2_month.text = "0%"
            tv_distance_month.text = "0"
            tv_distance_unit_month.text =
                OSportApplciation.getContext().resources.getString(R.string.stress_normal)
            // The zero placeholders are removed, so the bar chart receives an empty list for a
            // month without data.
            dayBarEntries.clear()
            values.clear()
            // A single 100 slice in the normal colour makes the pie draw a full ring instead of
            // nothing.
            values.add(PieEntry(100f, ""))
            colorsPie.add(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                    R.color.scale_nomal
                )
            )

        } else {
            ///有数据的情况
            val temp = pressureSum / pressureCount
            // pressureSum / pressureCount is integer division, so it truncates. Example: a sum of
            // 179 over 3 readings gives 59, which is normal, although the true mean is 59.67. The
            // same thresholds as the day bands are used here.
            if (temp < 30) {
                tv_distance_unit_month.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_relax)
            } else if (temp < 60) {
                tv_distance_unit_month.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_normal)
            } else if (temp < 80) {
                tv_distance_unit_month.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_medium)
            } else {
                tv_distance_unit_month.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_high)
            }

            // The headline number is the same truncated integer average of all readings in the
            // month.
            tv_distance_month.text =
                "${(pressureSum ) / (pressureCount)}"
            /// 计算各压力等级所占的百分比
            val scaleRelax =
                if (relaxCount != 0) relaxCount * 100 / (totalDayData ) else 0
            // Each percentage is computed in integers and truncated, so the four can total less
            // than 100. Example: 3 days, one relax, one normal and one high, give 33 + 33 + 0 + 33
            // = 99.
            val sacleNormal =
                if (normalCount != 0) normalCount * 100 / (totalDayData ) else 0
            val sacleMedium =
                if (mediumCount != 0) mediumCount * 100 / (totalDayData ) else 0
            val sacleHigh = if (highCount != 0) highCount * 100 / (totalDayData ) else 0
            // A slice is added only for a band with at least one day, in the fixed order relax,
            // normal, medium, high. Its colour is appended in the same step, so colorsPie index i
            // always colours values index i.
            if (relaxCount != 0) {
                colorsPie.add(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.scale_relax
                    )
                )
                values.add(
                    PieEntry(
                        scaleRelax.toFloat(),
                        ""
                    )
                )
                ver_wrap_content_month.progress = scaleRelax
                tv_wrap_content2_month.text = "$scaleRelax%"
            } else {
                ver_wrap_content_month.progress = 0
                tv_wrap_content2_month.text = "0%"
            }
            if (normalCount != 0) {
                colorsPie.add(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.scale_nomal
                    )
                )
                values.add(
                    PieEntry(
                        sacleNormal.toFloat(),
                        ""
                    )
                )
                ver_stress_normal_month.progress = sacleNormal
                tv_stress_normal2_month.text = "$sacleNormal%"
            } else {
                ver_stress_normal_month.progress = 0
                tv_stress_normal2_month.text = "0%"
            }
            if (mediumCount != 0) {
                colorsPie.add(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.scale_medium
                    )
                )
                values.add(
                    PieEntry(
                        sacleMedium.toFloat(),
                        ""
                    )
                )
                ver_stress_medium_month.progress = sacleMedium
                tv_stress_medium2_month.text = "$sacleMedium%"
            } else {
                ver_stress_medium_month.progress = 0
                tv_stress_medium2_month.text = "0%"
            }
            if (highCount != 0) {
                colorsPie.add(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.scale_high
                    )
                )
                values.add(
                    PieEntry(
                        sacleHigh.toFloat(),
                        ""
                    )
                )
                ver_stress_high_month.progress = sacleHigh
                tv_stress_high2_month.text = "$sacleHigh%"
            } else {
                ver_stress_high_month.progress = 0
                tv_stress_high2_month.text = "0%"
            }
        }
        // The hole radius of 70 turns the pie into a thin ring. Tapping, rotation, the legend, the
        // entry labels and the centre text are all switched off.
        val pieChart = pie_chart_month
        val dataSet = PieDataSet(values, "Label")
        dataSet.colors = colorsPie
        val pieChartData = PieData(dataSet)
        val description = Description()
        description.isEnabled = false
        pieChart.setDescription(description)
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setRotationAngle(-15f)
        pieChart.setHoleRadius(70f)
        pieChart.setHoleColor(Color.TRANSPARENT)
        dataSet.sliceSpace = 80f
        dataSet.selectionShift = 0f
        dataSet.valueLinePart1OffsetPercentage = 2f
        dataSet.setValueLinePart1Length(2f)
        dataSet.setDrawValues(true)
        pieChart.getLegend().isEnabled = false
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f)
        pieChart.isRotationEnabled = false
        pieChart.setHighlightPerTapEnabled(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawCenterText(false)
        // ChartData.setDrawValues applies to every set in the data, so this overrides the
        // dataSet's setDrawValues(true) above and no slice values are drawn.
        pieChartData.setDrawValues(false)
        pieChartData.setValueFormatter(PercentFormatter())
        pieChartData.setValueTextSize(10f)
        pieChartData.setValueTextColor(Color.DKGRAY)
        pieChart.setData(pieChartData)
        // postInvalidate queues a redraw of the pie from the UI thread's next frame.
        pieChart.postInvalidate()
        // The bar data is set before the axes are configured below. The pie colours are passed in,
        // but initBarChart applies them only when it first creates the data set.
        initBarChart(bc_distance_detail_month, dayBarEntries, colorsPie)

        val barChart = bc_distance_detail_month
        // This runs again on every refresh. It only replaces the listener with the same fragment.
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setScaleXEnabled(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(7)
        // The x range from -0.5 to 32 leaves room around the bars at x = 1 and x = 31. Each bar is
        // 0.5 wide, so it extends 0.25 on each side of its day.
        xAxis.setAxisMaximum(32f)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setValueFormatter(xAxis.getValueFormatter())
        // Axis text and line colours are changed only when the theme supplies a text colour.
        // Otherwise the chart keeps its default colours.
        if (getglobalTextColor1() != "") {
            val textColor = getglobalTextColor1()
            // Inside this branch the colour is known to be non-empty, so Color.parseColor always
            // runs.
            xAxis.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(textColor)
            val lineColor = getglobalTextColor1()
            xAxis.axisLineColor = if (TextUtils.isEmpty(lineColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(lineColor)
        }
        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(5)
        leftAxis.setDrawLabels(false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.spaceTop = 30f
        // The y axis is fixed at 0 to 100, so bar heights are comparable from month to month.
        leftAxis.setAxisMinimum(0f)
        leftAxis.setAxisMaximum(100f)
        leftAxis.enableAxisLineDashedLine(5f, 5f, 0f)
        if (getglobalTextColor1() != "") {
            val textColor = getglobalTextColor1()
            leftAxis.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(textColor)
            // Grid and axis-line colours read themeColor directly instead of
            // getglobalTextColor1(); a null here takes the white fallback.
            val gridColor = themeColor?.globalTextColor
            leftAxis.gridColor = if (TextUtils.isEmpty(gridColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(gridColor)
            val lineColor = themeColor?.globalTextColor
            leftAxis.axisLineColor = if (TextUtils.isEmpty(lineColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(lineColor)
        }
        leftAxis.isEnabled = true
        barChart.axisRight.isEnabled = false
        barChart.legend.isEnabled = false
    }

    /**
     * If the chart already holds data, the first data set is reused: only its values are replaced,
     * and its colours stay as they were when it was first built. Otherwise a new set is built with
     * lineColorInt as its colours. BarDataSet cycles through those colours by entry index, so a
     * single colour paints every bar.
     */
    fun initBarChart(mBarChart: BarChart, yVals1: List<BarEntry>, lineColorInt: List<Int>) {
        if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
            val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = yVals1
            // The set, then the data, then the chart are notified in that order, so the cached
            // minimum, maximum and entry counts are recomputed before drawing.
            set1.notifyDataSetChanged()
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
        } else {
            //4.最终设置数据
            val set1 = BarDataSet(
                yVals1,
                ""
            )
            //设置显示条的颜色
            set1.colors = lineColorInt
            val dataSets: MutableList<IBarDataSet> = ArrayList()
            dataSets.add(set1)
            var data = BarData(
                dataSets
            )
            data.setValueTextSize(10f)
            // The bar width is in x units, so each bar fills half of its one-day slot.
            data.barWidth = 0.5f

            mBarChart.setData(data)
        }
        // This runs on both paths, so value labels stay hidden even on a reused data set.
        for (set in mBarChart.data.dataSets ) {
            set.setDrawValues(false)
        }
        //5.将所有的数据显示奉上动画
        val animationDurationX = 1000
        val animationDurationY = 1000
        // Both animations run on every call, so each refresh replays a one-second grow-in.
        mBarChart.animateXY(animationDurationX, animationDurationY)
        mBarChart.invalidate()
    }

    override fun viewResume() {}
    override fun initInjector() {}
    /**
     * The first refresh uses the selectedDate set when the fragment was constructed.
     */
    override fun initView() {
        refreshMonthData()
        // selectedDate is assigned before anything else, because refreshMonthData reads it to pick
        // the month.
        dsv_month.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                ///更新步行距离
                stepBarEntries.clear()
                // The rows matching the filter built with true are read newest first by date, and
                // each becomes one entry in stepBarEntries.
                StepBean().querySorted(
                    "date",
                    Sort.DESCENDING,
                    StepDateFilter(
                        UserManager.getInstance().getDeviceInfo().bleAddress, true, date
                    )
                ).forEach {
                    val data = DateFormatter.toChartX(it.date)
                    stepBarEntries.add(BarEntry(data, it.distance.toFloat()))
                }
                // The second query uses the same device and date with false. Its newest row's
                // distance is read into distance, and distance stays 0 when no row matches.
                val distanceBean = StepBean().querySorted(
                    "date",
                    Sort.DESCENDING,
                    StepDateFilter(
                        UserManager.getInstance().getDeviceInfo().bleAddress, false, date
                    )
                )
                var distance = 0f
                if (distanceBean.isNotEmpty()) distance =
                    distanceBean.first().distance.toFloat()


                // The stress views are rebuilt for the month of the newly selected date.
                refreshMonthData()
            }
        })
        // The theme colours are applied only when a navigation background colour is set. The texts
        // themselves take the global text colour or the gray text colour.
        if (getNavBackColor1() != "") {
            tv_distance_month.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_proportion_month.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_goal_proportion_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_wrap_content_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_normal_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )

            tv_distance_goal_proportion_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_relax_chart_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_normal_chart_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_medium_chart_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_medium_high_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_medium_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_high_month.setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            tv_stress_relax_scope_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_normal_scope_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_medium_scope_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_high_scope_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_wrap_content2_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_normal2_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_medium2_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_stress_high2_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_home_stress_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            tv_distance_unit_month.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            dsv_month.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )
            dsv_month.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )

            // Exactly two background colours give a left-to-right gradient. Any other count uses
            // the first entry as a solid colour, and getOrNull passes null when the list is empty.
            if (getBackGroundColorLists()?.size == 2) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                ll_distance_month.background = drawable
            } else {
                ll_distance_month.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // The previous and next arrows are tinted only when a navigation image colour exists and
        // the theme name is not "white".
        if (getnavImageColor1() != "") {
            if (themeColor?.themeName != "white") {
                val previousColor = getnavImageColor1()
                dsv_month.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                    if (TextUtils.isEmpty(previousColor)) ContextCompat.getColor(requireContext(), R.color.white)
                    else Color.parseColor(previousColor)
                )
                // This is the same white fallback as the previous arrow, written with the test
                // negated.
                val nextColor = getnavImageColor1()
                dsv_month.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                    if (!TextUtils.isEmpty(nextColor)) Color.parseColor(nextColor)
                    else ContextCompat.getColor(requireContext(), R.color.white)
                )
            }

        }
    }

    override fun lazyLoadData() {}
    override fun onNothingSelected() {
    }

    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sticky, so a date posted before this fragment registered is still delivered on onStart and
     * syncs the month picker and the month's data.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        // Only events of type "TodayDate" are handled, and their data is cast to Date. The picker
        // is moved to the new month before the views are refreshed. Because the thread mode is
        // POSTING, the handler runs on the posting thread, and refreshMonthData touches views.
        if (event.type == "TodayDate") {
            selectedDate = event.data as Date
            dsv_month.setMonthTime(selectedDate)
            refreshMonthData()
        }
    }

    /**
     * This layout supplies every view that is reached through the synthetic imports.
     */
    override fun getLayoutId() = R.layout.fragment_pressure_month
    override fun onStart() {
        super.onStart()
        // Registering here delivers any stored sticky "TodayDate" event straight away, once the
        // views exist.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // After this call, events are no longer delivered until the next onStart.
        unRegisterEventBus(this)
    }

    init {

        // The init block runs at construction, before any view exists, so the goal reflects the
        // user info at that moment.
        stepDistanceGoal =
            UserManager.getInstance().getUserInfo().distanceGoal.toInt()

    }
}
