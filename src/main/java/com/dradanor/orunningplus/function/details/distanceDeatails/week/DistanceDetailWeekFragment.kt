/*
 * Shows one week of distance records as a bar chart, along with the week's total, the user's
 * distance goal and the average distance per recorded day. loadWeekData fills weekLabels,
 * barEntries and totalDistance from the step records. drawBarChart then reads those fields into
 * the chart and text views, so the two calls always run in that order, from lazyLoadData and from
 * the week picker's change listener. A sticky "TodayDate" event moves the picker to another week,
 * and initView applies the theme colours once.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.week

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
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
import com.dradanor.orunningplus.utils.ImageUtils
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.distanceDeatails.week.WeekAxisValueFormatter
import com.dradanor.orunningplus.manager.StepQuery
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.common.utils.DateFormatter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * drawBarChart registers this fragment as the chart's selection listener, but both callbacks are
 * empty, so selecting a bar does nothing here.
 */
class DistanceDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {

    /**
     * Sum of the week's record distances in the stored unit. Only the mile setting converts it, at
     * display time, so it is treated as kilometres. Each loadWeekData call refills it.
     */
    private var totalDistance = 0f
    /**
     * One list is reused across weeks: loadWeekData clears and refills it, and drawBarChart hands
     * this same list to the data set before notifying the chart.
     */
    private var barEntries = mutableListOf<BarEntry>()
    /**
     * This goal is read when the fragment is created and again each time drawBarChart draws, as
     * is the Y axis maximum.
     */
    private var distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal
    /**
     * The week shown is the one containing this date. It starts as today and changes through the
     * picker listener or the TodayDate event.
     */
    private var selectedDate = Date()
    /**
     * Holds seven day labels for x positions 0 to 6, plus a blank eighth slot at position 7,
     * matching eight axis labels over the range -0.5 to 7.
     */
    private val weekLabels = Array(8) { "" }

    /**
     * Needs loadWeekData to have run first, since it only reads barEntries, weekLabels and
     * totalDistance. It configures the axes, pushes the entries into the chart, then writes the
     * total and goal texts in the chosen unit.
     */
    private fun drawBarChart() {
        val barChart = requireView().findViewById<BarChart>(R.id.bc_distance_week_detail)
        // The formatter gets the array itself, so labels rewritten by loadWeekData appear on the
        // next redraw without building a new formatter.
        val axisLabels = weekLabels
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.setScaleXEnabled(false)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        //设置Axis
        val xAxis = barChart.xAxis
        //设置X轴显示在下方
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // 不显示垂直网格线
        xAxis.setDrawGridLines(false)
        // 设置轴间的间隔
        xAxis.spaceMin = 1f
        // 设置X轴上标签的个数
        xAxis.setLabelCount(8);
        // Bars sit at 0 to 6 with width 0.5, so this range leaves margin on both sides, and
        // position 7 carries the blank eighth label.
        xAxis.axisMaximum = 7f
        xAxis.axisMinimum = -0.5f
        // 设置显示标签's format方法
        xAxis.valueFormatter = WeekAxisValueFormatter(axisLabels)
        // Axis colours are set only when the theme supplies a text colour; otherwise the library
        // defaults remain.
        if (getglobalTextColor1() != "") {
            xAxis.textColor = if ((getglobalTextColor1() == ""
                        || TextUtils.isEmpty(getglobalTextColor1()))
            ) Color.WHITE else Color.parseColor(getglobalTextColor1())//X轴上标签字体颜色
            xAxis.axisLineColor = if ((getglobalTextColor1() == ""
                        || TextUtils.isEmpty(getglobalTextColor1()))
            ) Color.WHITE else Color.parseColor(getglobalTextColor1())//X轴轴线颜色
        }

        UserManager.getInstance().getUserInfo()
        //设置Left Axis
        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(10, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.spaceTop = 10f
        leftAxis.axisMinimum = 0f
        // The Y range is fixed from zero to twice the goal rather than fitted to the data, and
        // stays in stored units even when miles are displayed. For example, a 5 km goal gives an
        // axis up to 10, with a day at the goal reaching mid-height.
        leftAxis.axisMaximum = UserManager.getInstance().getUserInfo().distanceGoal * 2
        // 横向网格线显示为虚线
        leftAxis.enableGridDashedLine(5f, 5f, 0f)

        // The label colour uses getglobalTextColor1, while the grid and axis line colours read
        // globalTextColor from getThemeColor().
        if (getglobalTextColor1() != "") {
            //竖轴上标注字体颜色
            leftAxis.textColor = if ((getglobalTextColor1() == ""
                        || TextUtils.isEmpty(getglobalTextColor1()))
            ) Color.WHITE else Color.parseColor(getglobalTextColor1())
            // 设置网格线颜色,就是横向的各个点所连成的线
            leftAxis.gridColor =
                if ((getThemeColor()?.globalTextColor == ""  || TextUtils.isEmpty(
                        getThemeColor()?.globalTextColor
                    ))
                ) Color.WHITE else Color.parseColor(getThemeColor()?.globalTextColor)
            // 设置轴线颜色
            leftAxis.axisLineColor =
                if ((getThemeColor()?.globalTextColor == ""  || TextUtils.isEmpty(
                        getThemeColor()?.globalTextColor
                    ))
                ) Color.WHITE else Color.parseColor(getThemeColor()?.globalTextColor)
        }
        //设置right axis
        val rightAxis = barChart.axisRight
        rightAxis.isEnabled = false//右侧不显示
        //设置图表的Legend(图例  即该图中表示的各个数据的定义)
        val legend = barChart.legend
        legend.isEnabled = false
        val mBarChart = requireView().findViewById<BarChart>(R.id.bc_distance_week_detail)
        val yVals1 = barEntries
        val color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color)


        // Once the chart has a data set, later weeks only swap its values, keeping colour, bar
        // width and text size. The first draw builds the set with the green heart colour and
        // half-width bars.
        if (mBarChart.data != null &&
            mBarChart.data.dataSetCount > 0
        ) {
            //加载数据到mBarChart中 绘画显示出来
            val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = yVals1
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(yVals1, "")
            set1.setColors(color)

            val dataSets: MutableList<IBarDataSet> = mutableListOf()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            mBarChart.data = data
        }

        // Runs on both paths, so no value text is drawn even though setDrawValueAboveBar is on.
        for (dataSet in mBarChart.data.dataSets) {
            dataSet.setDrawValues(false)
        }
        // Every redraw, including a week change, replays the one-second animation on both axes.
        mBarChart.animateXY(1000, 1000)
        mBarChart.invalidate()
        val mUnitLabels = arrayOf("", "")

        mUnitLabels[0] = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
        mUnitLabels[1] = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)

        // The stored index must be 0 or 1, because it indexes mUnitLabels directly.
        var mCurrentUnit = SpHelper.getInt("CURR_UNIT", 0)   //0 for km   1 for mi

        var distance = totalDistance
        // Re-read on each draw so that a goal changed elsewhere shows on the next redraw.
        distanceGoal = UserManager.getInstance().getUserInfo().distanceGoal
        var goal = distanceGoal

        // Converts kilometres to miles. For example, a 12 km total becomes 7.456 mi, shown as
        // "7.46", and a 5 km goal becomes 3.107, shown as "3.1".
        if (mCurrentUnit == 1) {//英里
            distance *= 0.6213712f;
            goal *= 0.6213712f;
        }

        // Locale.US symbols with a '.' separator keep a decimal point whatever the device locale.
        // The goal gets one decimal and the distance two.
        val goalFormat = DecimalFormat("0.0")
        goalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
        requireView().findViewById<TextView>(R.id.tv_goal_distance)?.setText(
            goalFormat.format(goal)
        )
        requireView().findViewById<TextView>(R.id.tv_distance_unit)?.setText(
            mUnitLabels[mCurrentUnit]
        )
        requireView().findViewById<TextView>(R.id.tv_distance_unit_goal)?.setText(
            mUnitLabels[mCurrentUnit]
        )
        val distanceFormat = DecimalFormat("0.00")
        distanceFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
        requireView().findViewById<TextView>(R.id.tv_distance)?.setText(
            distanceFormat.format(distance)
        );
    }

    /**
     * 加载指定日期的一周的步数和距离数据
     */
    private fun loadWeekData(date: Date) {
        // Reset first so that a week with no records shows zero and no bars instead of the
        // previous week's values.
        totalDistance = 0f
        barEntries.clear()
        //获取某一天所在周的所有数据。
        val dayInWeek = selectedDate
        // The "time_format_week" setting picks the first day: 0 means Sunday, 1 means Monday, and
        // any other value, including the default 2, means Saturday. This initial value is always
        // replaced by one of the branches below.
        var beginDate = DateUtils.getDayOfWeek(dayInWeek)
        if (SpHelper.getInt("time_format_week", 2) == 0) {
            //星期日
            beginDate = DateUtils.getdaysunday(dayInWeek)
        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
            //星期一
            beginDate = DateUtils.getDayOfWeek(dayInWeek)
        } else {
            //星期六
            beginDate = DateUtils.getDaysaturday(dayInWeek)
        }


        //从一周的第一天起依次生成七天的标签
        for (i in 0..6) {
            // Each label is month/day of one date, walking forward one day at a time from the
            // week's first day, so index 0 is always the first day.
            weekLabels[i] = "${
                DateUtils.getDateMonth(beginDate)
            }/${
                DateUtils.getDateDay(beginDate)
            }"
            beginDate = DateUtils.getNextDay(beginDate)
        }
        // Position 7 has no day, so keeping it blank leaves the axis padding slot unlabelled.
        weekLabels[weekLabels.size - 1] = ""//最后一个是多画的

        //获取某一天所在的周：所有的数据
        val beans = StepBean().query(
            StepQuery(ImageUtils.getQueryKey(), false, date)
        )
        //求总值

        var temp = 0.0
        // Summed as a Double, then narrowed to Float for totalDistance.
        for (stepBean in beans) {
            temp += stepBean.distance
        }
        totalDistance = temp.toFloat()

        //设置提示文字的显示
        if (beans.isNotEmpty()) {
            val mUnitLabels = arrayOf("", "")

            mUnitLabels[0] = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
            mUnitLabels[1] = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
            var mCurrentUnit = SpHelper.getInt("CURR_UNIT", 0)   //0 for km   1 for mi

            var distance = totalDistance
            if (mCurrentUnit == 1) {//英里
                distance *= 0.6213712f;
            }
            //保留一位小数
            val format = "0.0"
            val df = DecimalFormat(format)
            df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
            // The average is over the records found, not over seven days. For example, records of
            // 3, 4 and 5 km give 12 / 3 = 4.0, shown as "4.0  km" with two spaces before the unit
            // label.
            val number = distance / beans.size
            val averageDistance = df.format(number)
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion)
                .text = averageDistance + "  " + mUnitLabels[mCurrentUnit]
        } else {
            // An empty week shows a bare "0" with no unit, and this branch also avoids dividing by
            // zero records.
            requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).text =
                "0"
        }
        // Each record becomes one bar, with x taken from its weekday index under the same
        // start-day setting used for the labels. Two records on the same weekday become two
        // entries at the same x, drawn over each other.
        for (stepBean in beans) {
            AppLogger.log("输出totalDistance=" + totalDistance + "+" + beans.size);
            val date = stepBean.date
            DateFormatter.getWeekIndexFromMonday(date)

            val xValue: Float
            if (SpHelper.getInt("time_format_week", 2) == 0) {
                //星期日
                xValue = DateFormatter.getWeekIndexFromSunday(date).toFloat()
            } else if (SpHelper.getInt("time_format_week", 2) == 1) {
                //星期一
                xValue = DateFormatter.getWeekIndexFromMonday(date).toFloat()
            } else {
                //星期六
                xValue = DateFormatter.getWeekIndexFromSaturday(date).toFloat()
            }
            // y is the stored distance, not converted to miles, matching the Y axis, which is also
            // in stored units.
            barEntries.add(BarEntry(xValue, stepBean.distance))
        }
    }

    override fun initInjector() {
    }

    override fun initView() {
        // A new date from the picker reloads and redraws the chart, in the same load-then-draw
        // order as lazyLoadData.
        val dateSelectView = requireView().findViewById<DateSelectView>(R.id.dsv_week)
            dateSelectView?.setListener(object :
                DateSelectView.onDateChageListener {
                override fun OnChage(date: Date) {
                    selectedDate = date
                    loadWeekData(selectedDate)
                    drawBarChart()
                }
            })

        //配色
        if (getglobalTextColor1() != "") {
            // Every view recolouring below runs only when the theme supplies a global text colour;
            // unit labels use the gray colour and the picker's texts use the nav colour.
            requireView().findViewById<TextView>(R.id.tv_distance).setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            requireView().findViewById<TextView>(R.id.tv_dail_goal_distance).setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )

            requireView().findViewById<TextView>(R.id.tv_distance_goal_proportion).setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            requireView().findViewById<TextView>(R.id.tv_distance_week).setTextColor(
                ColorUtils.parseColor(
                    getglobalTextColor1()
                )
            )
            requireView().findViewById<TextView>(R.id.tv_distance_unit).setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )
            requireView().findViewById<TextView>(R.id.tv_distance_unit_goal).setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )

            val dsv_week = requireView().findViewById<DateSelectView>(R.id.dsv_week)
            dsv_week.findViewById<TextView>(R.id.tv_date_switch_today).setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )
            dsv_week.findViewById<TextView>(R.id.tv_date_switch_time).setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )
            //导航背景
            if (getBackGroundColorLists()?.size == 2) {

                // A list of exactly two colours becomes a left-to-right gradient behind the week
                // header. Any other size falls back to the first entry as a flat colour.
                val mBackgroundGradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.get(
                                0
                            )
                        ), ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )

                )
                requireView().findViewById<LinearLayout>(R.id.ll_distance_week)
                    .setBackground(mBackgroundGradient)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_distance_week)
                    .setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // The picker arrows are tinted only when a nav image colour is set.
        if (getnavImageColor1() != "") {
            dateSelectView.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                if ((getnavImageColor1() == ""
                            || TextUtils.isEmpty(getnavImageColor1()))
                ) Color.WHITE else Color.parseColor(getnavImageColor1())
            )
            dateSelectView.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                if ((getnavImageColor1() == ""
                            || TextUtils.isEmpty(getnavImageColor1()))
                ) Color.WHITE else Color.parseColor(getnavImageColor1())
            )
        }

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_distance_deatail_week
    }

    override fun lazyLoadData() {

        // The first load happens when the base class triggers lazy loading, and it follows the
        // same order as the picker listener.
        loadWeekData(selectedDate)
        drawBarChart()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()
        // The bus is registered only between onStart and onStop, so events arrive while the view
        // exists, which requireView in onGetEvent relies on.
        registerEventBus(this);
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this);
    }

    override fun viewResume() {

    }

    /**
     * Because the subscription is sticky, the latest MessageEvent posted before registration is
     * delivered as soon as onStart registers. POSTING runs the handler on the poster's thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(eventMessage: MessageEvent) {

        // 在接收方法中，对事件进行过滤
        when (eventMessage.type) {
            "TodayDate" -> {
                // This handler only moves the picker to the new week and refreshes theme colours;
                // it calls neither loadWeekData nor drawBarChart itself.
                selectedDate = eventMessage.data as Date
                var dateSelectView = requireView().findViewById<DateSelectView>(R.id.dsv_week)

                dateSelectView.setWeekTime(selectedDate)
                ThemeColorHelper.refresh(OSportApplciation.getContext())

            }
        }
    }
}
