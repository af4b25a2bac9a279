/*
 * Shows one day of stress readings: a bar chart of each reading by time of day, a ring chart and
 * four progress bars for how the readings split across the relax, normal, medium and high bands,
 * and the day's average with its band name. initView themes the views and hooks up the date
 * selector, whose callback stores the date and runs initViewDay, which ends by calling
 * initPressurelDay to query the readings and rebuild every chart and label. A sticky TodayDate
 * event, received only while the fragment is registered between onStart and onStop, sets
 * selectedDate and moves the date selector. The counts, the average and the percentages all come
 * from one list of readings with duplicate times removed, so they agree with each other.
 */
package com.dradanor.orunningplus.function.details.pecificDetails.day

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import com.dradanor.orunningplus.utils.ImageUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.pecificDetails.day.FreshPressureFilter
import com.dradanor.orunningplus.function.details.pecificDetails.day.XAxisValueFormatter
import com.dradanor.orunningplus.manager.StepDateFilter
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import kotlinx.android.synthetic.main.fragment_pressure_day.*
import io.realm.Sort
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class PressureDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * Filled by initViewDay with one entry per step record, with x from DateFormatter.toChartX and
     * y the distance; it is cleared first on each call so entries from an earlier day do not
     * remain.
     */
    private val barEntries: MutableList<BarEntry> = ArrayList()

    /**
     * The day currently shown; written by the date selector callback and by the TodayDate event,
     * and starts as the moment the fragment instance is created.
     */
    var selectedDate: Date = Date()

    /**
     * Read once when the instance is constructed, so a later change to the user's distanceGoal is
     * not seen by this fragment.
     */
    private val pressuGoal =
        UserManager.getInstance().getUserInfo().distanceGoal

    override fun getLayoutId(): Int = R.layout.fragment_pressure_day


    override fun initInjector() {
    }

    override fun initView() {
        // Each date change stores the date before rebuilding, so selectedDate already holds the
        // new day while initViewDay and initPressurelDay run.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                initViewDay(date)
            }
        })
        // Theme colors are applied only when a nav background color is set; otherwise the colors
        // from the layout stay.
        if (getNavBackColor1() != "") {
            ImageUtils.applyTextColor(this, ColorUtils, tv_distance)
            ImageUtils.applyTextColor(this, ColorUtils, tv_proportion)
            ImageUtils.applyTextColor(this, ColorUtils, tv_goal_proportion)
            ImageUtils.applyTextColor(this, ColorUtils, tv_wrap_content)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_normal)
            ImageUtils.applyTextColor(this, ColorUtils, tv_distance_goal_proportion)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_relax_chart)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_normal_chart)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_medium_chart)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_medium_high)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_medium)
            ImageUtils.applyTextColor(this, ColorUtils, tv_stress_high)
            // The range labels, the percentage texts, the home label and the average's unit use
            // the theme's gray text color rather than the main text color.
            tv_stress_relax_scope.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_normal_scope.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_medium_scope.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_high_scope.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            tv_wrap_content2.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_normal2.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_medium2.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            tv_stress_high2.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            tv_home_stress.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))

            tv_distance_unit.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            // The date selector's two text views are looked up by id inside dsv_day and take the
            // nav text color.
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(getnavTextColor1()))

            // Exactly two background colors give a left-to-right gradient. Any other count fills
            // with the first color only, so three colors give a solid fill of the first.
            if (getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_distance_day.background = gradientDrawable
            } else {
                ll_distance_day.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        if (getnavImageColor1() != "") {
            // The arrow tint is skipped for the theme named white, which leaves both arrows
            // untinted under that theme.
            if (getThemeColor()?.themeName != "white") {
                val iv_left = dsv_day.findViewById<CircleImageView>(R.id.img_date_previous)
                val leftColor = getnavImageColor1()
                // TextUtils.isEmpty treats null as empty too, so a null color falls back to the
                // white resource instead of reaching Color.parseColor.
                iv_left.setColorFilter(
                    if (TextUtils.isEmpty(leftColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                    else Color.parseColor(leftColor)
                )
                val iv_right = dsv_day.findViewById<CircleImageView>(R.id.img_date_next)
                val rightColor = getnavImageColor1()
                iv_right.setColorFilter(
                    if (!TextUtils.isEmpty(rightColor)) Color.parseColor(rightColor)
                    else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                )
            }
        }
    }

    /**
     * Loads the day's step records for the device address through StepDateFilter into barEntries,
     * runs a second StepDateFilter query with the other flag, then redraws the stress views
     * through initPressurelDay.
     */
    private fun initViewDay(date: Date) {
        barEntries.clear()
        // The query sorts by date descending, so barEntries ends up newest first.
        val stepBeanList = StepBean().querySorted("date", Sort.DESCENDING, StepDateFilter(ImageUtils.getDeviceAddress(), true, date))
        for (stepBean in stepBeanList) {
            barEntries.add(
                BarEntry(
                    DateFormatter.toChartX(
                        stepBean.date
                    ), stepBean.distance.toFloat()
                )
            )
        }
        val stepBeans = StepBean().querySorted("date", Sort.DESCENDING, StepDateFilter(ImageUtils.getDeviceAddress(), false, date))
        if (stepBeans.isNotEmpty()) {
            stepBeans.first().distance
        }
        initPressurelDay()
    }

    /**
     * Builds everything from the FreshPressureBean rows matched by FreshPressureFilter(this): one
     * bar and color per reading, the per-band counts, the average text, the ring slices and the
     * four progress bars, then it configures both charts. It can be called again for each date
     * change, because every call starts from new local lists and the bar chart's existing data set
     * is refilled in place.
     */
    fun initPressurelDay() {
        // list and barColors grow together, one item per reading, so index i of barColors colors
        // bar i.
        val list: MutableList<BarEntry> = mutableListOf()
        // Holds one color per pie slice and gets a color right after each PieEntry is added, so
        // slices and colors stay aligned even when empty bands are skipped.
        val color: MutableList<Int> = mutableListOf()
        val barColors: MutableList<Int> = mutableListOf()
        val pieEntry: MutableList<PieEntry> = mutableListOf()
        val freshPressureBeans =
            FreshPressureBean().query(FreshPressureFilter(this))


        // readingCount counts the readings, each time once; it is the divisor for the average and
        // every percentage below, so it must match the deduplicated lists built below.
        val readingCount = ArrayList(freshPressureBeans.distinctBy { it.date }).size

        //平均值
        var pressureSum = 0
        // Sum over the same time-deduplicated set used for readingCount, so pressureSum /
        // readingCount is a true average. With 3 readings of values 20, 40 and 90, pressureSum is
        // 150 and the average shown is 50.
        ArrayList(freshPressureBeans.distinctBy { it.date }).forEach {
            pressureSum += it.pressureValue
        }


        // Per-band tallies over the deduplicated readings; together they add up to readingCount.
        var relax = 0
        var nomal = 0
        var medium = 0
        var high = 0
        // distinctBy keeps the first bean seen for each time, so which duplicate survives
        // depends on the query's order.
        val value = ArrayList(freshPressureBeans.distinctBy { it.date })

        value.forEachIndexed { _, freshWatchBean ->
            val date = freshWatchBean.date
            // x is the time of day in ten-minute steps, kept as a float: 13:25 gives (780 + 25) /
            // 10 = 80.5, and 23:59 gives 143.9, which stays under the axis maximum of 144 set
            // below.
            val xValue = (DateUtils.getHour(date) * 60f + DateUtils.getMinute(date)) / 10
            val yValue = freshWatchBean.pressureValue.toFloat()
            // Band edges are 30, 60 and 80, with the lower bound inclusive. A value of exactly 30
            // counts as normal, 60 as medium and 80 or more as high. The average's text bands below
            // use the same edges and must stay in step with these.
            if (freshWatchBean.pressureValue < 30) {
                relax++
                ImageUtils.addColor(OSportApplciation, R.color.scale_relax, barColors)
            } else if (freshWatchBean.pressureValue < 60) {
                nomal++
                ImageUtils.addColor(OSportApplciation, R.color.scale_nomal, barColors)
            } else if (freshWatchBean.pressureValue < 80) {
                medium++
                ImageUtils.addColor(OSportApplciation, R.color.scale_medium, barColors)
            } else {
                high++
                ImageUtils.addColor(OSportApplciation, R.color.scale_high, barColors)
            }
            val barEntry =
                BarEntry(
                    xValue,
                    yValue
                )
            list.add(barEntry)
        }
        // With no readings the ring shows one full slice in the normal color, every percentage and
        // progress bar reads zero, and the unit text says normal. This branch also keeps
        // readingCount out of any division.
        if (readingCount == 0) {
            pieEntry.clear()
            pieEntry.add(PieEntry(100f, ""))
            ImageUtils.addColor(
                OSportApplciation,
                R.color.scale_nomal,
                color
            )

            tv_distance.text = "0"
            ver_stress_normal.progress = 0
            tv_stress_normal2.text = "0%"
            ver_wrap_content.progress = 0
            tv_wrap_content2.text = "0%"
            ver_stress_medium.progress = 0
            tv_stress_medium2.text = "0%"
            ver_stress_high.progress = 0
            tv_stress_high2.text = "0%"
            tv_distance_unit.text =
                OSportApplciation.getContext().resources.getString(R.string.stress_normal)
        } else {
            // Integer division truncates: readings of 33 and 34 give 67 / 2 = 33. That average is
            // then banded with the same 30, 60 and 80 edges used for single readings.
            tv_distance.text = "${pressureSum / readingCount}"
            if (pressureSum / readingCount < 30) {
                tv_distance_unit.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_relax)
            } else if (pressureSum / readingCount < 60) {
                tv_distance_unit.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_normal)
            } else if (pressureSum / readingCount < 80) {
                tv_distance_unit.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_medium)
            } else {
                tv_distance_unit.text =
                    OSportApplciation.getContext().resources.getString(R.string.stress_high)
            }

            // Each band's share is cut down to a whole percent, so the shares can add up to less
            // than 100: one reading in each of three bands gives 100 / 3 = 33 three times, 99 in
            // all. A band with no readings adds no slice, so the ring has one slice per occupied
            // band.
            if (relax != 0) {
                val num = relax * 100 / readingCount
                pieEntry.add(PieEntry(num.toFloat(), ""))
                ImageUtils.addColor(
                    OSportApplciation,
                    R.color.scale_relax,
                    color
                )
                ver_wrap_content.progress = num
                "$num%".also { tv_wrap_content2.text = it }
            } else {
                ver_wrap_content.progress = 0
                tv_wrap_content2.text = "0%"
            }

            if (nomal != 0) {
                val num = nomal * 100 / readingCount
                pieEntry.add(PieEntry(num.toFloat(), ""))
                ImageUtils.addColor(
                    OSportApplciation,
                    R.color.scale_nomal,
                    color
                )
                ver_stress_normal.progress = num
                "$num%".also { tv_stress_normal2.text = it }
            } else {
                ver_stress_normal.progress = 0
                tv_stress_normal2.text = "0%"
            }

            if (medium != 0) {
                val num = medium * 100 / readingCount
                pieEntry.add(PieEntry(num.toFloat(), ""))
                ImageUtils.addColor(
                    OSportApplciation,
                    R.color.scale_medium,
                    color
                )
                ver_stress_medium.progress = num
                "$num%".also { tv_stress_medium2.text = it }
            } else {
                ver_stress_medium.progress = 0
                tv_stress_medium2.text = "0%"
            }

            if (high != 0) {
                val num = high * 100 / readingCount
                pieEntry.add(PieEntry(num.toFloat(), ""))
                ImageUtils.addColor(
                    OSportApplciation,
                    R.color.scale_high,
                    color
                )
                ver_stress_high.progress = num
                "$num%".also { tv_stress_high2.text = it }
            } else {
                ver_stress_high.progress = 0
                tv_stress_high2.text = "0%"
            }
        }

        val pieChart = pie_chart

        //饼图
        val pieDataSet = PieDataSet(pieEntry, "Label") // 初始化
        pieDataSet.colors = color //设置个饼状图中每一块的颜色
        val pieData = PieData(pieDataSet) // 给Pie-data  设置 Pie-DataSet  填充到饼图中
        val description = Description()
        description.isEnabled = false
        pieChart.description = description
        // A zero transparent circle, a 70 percent hole and hole color 0, which is fully
        // transparent, draw the ring as a plain band with an empty center.
        pieChart.setTransparentCircleRadius(0f)
        pieChart.rotationAngle = -15f    //饼状图旋转角度
        pieChart.holeRadius = 70f //实心圆大小
        pieChart.setHoleColor(0) //设置中间的空心的背景颜色
        // Wide slice spacing keeps the bands visibly apart, and a zero selection shift stops a
        // chosen slice from moving outward.
        pieDataSet.sliceSpace = 80f
        pieDataSet.selectionShift = 0f
        pieDataSet.valueLinePart1OffsetPercentage = 2f
        pieDataSet.setValueLinePart1Length(2f) //设置饼状Item之间的间隔
        pieDataSet.setDrawValues(true) //设置是否显示数据实体(百分比，true:以下属性才有意义)

        val l = pieChart.legend
        l.isEnabled = false

        pieChart.setExtraOffsets(0f, 0f, 0f, 0f) // 上下左右distance
        pieChart.setRotationEnabled(false)
        pieChart.setHighlightPerTapEnabled(false)
        pieChart.setDrawEntryLabels(false) //设置饼图内部字体是否显示
        pieChart.setDrawCenterText(false) //设置饼图中心字体

        // The setting on PieData applies to all its data sets and comes after the data set's own
        // setDrawValues(true), so no values are drawn. The formatter, size and color below only
        // take effect if this is switched on.
        pieData.setDrawValues(false) // 　是否显示数据
        pieData.setValueFormatter(PercentFormatter()) //设置Item显示模式
        pieData.setValueTextSize(10f) // 设置文字大小
        pieData.setValueTextColor(Color.DKGRAY) // 设置文字颜色

        pieChart.data = pieData
        pieChart.postInvalidate()


        //柱状图
        val distanceDetailBarChar = bc_distance_detail
        // The existing data set is reused when the chart already holds one, and only its entries
        // and bar colors are swapped, so repeated date changes do not stack new data sets.
        if (distanceDetailBarChar.data != null && distanceDetailBarChar.data.dataSetCount > 0) {
            (distanceDetailBarChar.data.getDataSetByIndex(0) as BarDataSet).apply {
                // The data set, then the chart data, then the chart are notified in that order, so
                // the data set's ranges are recomputed from the new entries before the next draw.
                this.values = list
                this.colors = barColors
                this.notifyDataSetChanged()
                distanceDetailBarChar.data.notifyDataChanged()
                distanceDetailBarChar.notifyDataSetChanged()
            }
        } else {
            val barDataSet = BarDataSet(list, "")
            // On first build each bar takes the color of its own stress band.
            barDataSet.colors = barColors
            val barDataSetMutableList: MutableList<IBarDataSet> = mutableListOf()
            barDataSetMutableList.add(barDataSet)
            val data: BarData = ImageUtils.createBarData(barDataSetMutableList, 10f)
            // The width is in x units, which makes each bar half of a ten-minute slot wide.
            data.barWidth = 0.5f
            distanceDetailBarChar.data = data
        }
        // Value labels are turned off after both branches, so a reused data set and a new one end
        // up the same.
        distanceDetailBarChar.data.dataSets.forEach {
            it.setDrawValues(false)
        }
        // The animation runs on every rebuild, so each date change replays the one-second grow-in
        // on both axes.
        distanceDetailBarChar.animateXY(1000, 1000)
        distanceDetailBarChar.invalidate()

        val barChart = bc_distance_detail
        // These listener and display settings are applied again on every rebuild; each one is a
        // plain setter, so repeating them leaves the chart in the same state.
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setScaleXEnabled(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false

        val xAxis = ImageUtils.setUpXAxis(barChart, 24, false, false, "barChart.xAxis")
        //设置X轴的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        // Granularity 1 with bounds of -0.5 and 144 covers the 144 ten-minute slots of a day. The
        // half slot before zero keeps a bar at midnight, which is 0.5 wide, from being cut at the
        // left edge.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(7)
        xAxis.setAxisMaximum(144f)
        xAxis.setAxisMinimum( -0.5f)
        xAxis.setValueFormatter(XAxisValueFormatter())

        // The axis text and line colors follow the global text color only when one is set;
        // otherwise the values from setUpXAxis stay.
        if (getglobalTextColor1() != "") {
            val textColor = getglobalTextColor1()
            xAxis.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            else Color.parseColor(textColor)
            val lineColor = getglobalTextColor1()
            xAxis.axisLineColor = if (TextUtils.isEmpty(lineColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            else Color.parseColor(lineColor)
        }

        //左侧Y轴
        val axisLeft = ImageUtils.setUpAxisLeft(barChart, "barChart.axisLeft", 5)
        axisLeft.setDrawLabels(false)
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        axisLeft.spaceTop = 30f

        axisLeft.setAxisMinimum(0f)
        // A fixed range of 0 to 100 keeps bar heights comparable from day to day and puts the 30,
        // 60 and 80 band edges at the same height every time. The labels are hidden, and the left
        // axis line is drawn dashed.
        axisLeft.setAxisMaximum(100f)
        axisLeft.enableAxisLineDashedLine(5f, 5f, 0f)

        if (getglobalTextColor1() != ""){
            val textColor = getglobalTextColor1()
            axisLeft.textColor = if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            else Color.parseColor(textColor)
            // The grid and axis line colors read globalTextColor directly from the theme object,
            // which is null when getThemeColor() returns null; TextUtils.isEmpty then picks white.
            val globalTextColor = getThemeColor()?.globalTextColor
            axisLeft.gridColor = if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
            else Color.parseColor(globalTextColor)
            val themeTextColor = getThemeColor()?.globalTextColor
            axisLeft.axisLineColor = if (!TextUtils.isEmpty(themeTextColor)) Color.parseColor(themeTextColor)
            else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
        }
        axisLeft.isEnabled = true

        //右侧Y轴
        val axisRight = barChart.axisRight
        axisRight.isEnabled = false

        //图例
        val legend = barChart.legend
        legend.isEnabled = false
    }

    override fun viewResume() {
    }

    override fun lazyLoadData() {
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sticky with POSTING delivery: the last TodayDate event posted is delivered as soon as
     * registerEventBus runs in onStart, on the thread doing the registering or the posting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "TodayDate" -> {
                // data must be a Date, or the cast throws ClassCastException. Event types other
                // than TodayDate are ignored.
                selectedDate = event.data as Date
                dsv_day.setDayTime(selectedDate)
                ImageUtils.logWithDate(ImageUtils.newBuilder("onGetEvent "), selectedDate, AppLogger)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the fragment is started and each start delivers the sticky date again.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus(this)
    }

    /**
     * Bar taps reach this callback because the bar chart's listener is this fragment, and nothing
     * is done with the selected entry.
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
    }

    override fun onNothingSelected() {
    }
}
