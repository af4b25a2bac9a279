/*
 * Shows a heart-rate summary and line chart for one day, week or month of the paired watch's
 * readings, chosen by timeMode. Whenever a date arrives, from the DateSelectView listener or a
 * sticky "TodayDate" event, it is stored in selectedDate and loadHeartData runs. loadHeartData
 * queries HeartRateBean rows for the device's BLE address, fills entries and the max, min and
 * average fields, writes those to the three text views, then rebuilds the chart with axis settings
 * for the mode. initView applies theme colors once, and events are received only between onStart
 * and onStop.
 */
package com.dradanor.orunningplus.function.details.heartDetails

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.AxisBase
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import java.util.Date
import kotlin.math.floor
import kotlinx.android.synthetic.main.fragment_heart_details.*
import io.realm.Sort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * timeMode is read on every load to pick both the query range and the chart layout: 0 is day, 1 is
 * week and 2 is month.
 */
class HeartDetailFragment(var timeMode: Int) : BaseFragment() {

    companion object {
        const val DEFAULT_TIME_MODE = 0
    }

    /**
     * Summary of the last load; each load resets all three to 0 first, so a period without
     * readings shows 0.
     */
    var maxHeartRate = 0
    var minHeartRate = 0
    var avgHeartRate = 0
    /**
     * Points of the last load; x is a ten-minute slot of the day in day mode, a day index 0..6 in
     * week mode, and the day of month 1..31 in month mode.
     */
    val entries = mutableListOf<Entry>()
    /**
     * The week pass and the week labels both start from this value; the query uses the date
     * parameter instead.
     */
    var selectedDate = Date()

    fun loadHeartData(date: Date) {
        entries.clear()
        maxHeartRate = 0
        minHeartRate = 0
        avgHeartRate = 0

        // Readings are restricted to the currently paired device's address.
        val bleAddress = UserManager.getInstance().getDeviceInfo().bleAddress
        // The watch's readings of the shown period: the day, the seven days the week pass below
        // walks, or the month; the sorted result drives the order of day-mode points.
        val historylist = HeartRateBean().querySorted("date", Sort.ASCENDING) {
            equalTo("macAddress", bleAddress)
            when (timeMode) {
                // Covers from the day's start up to the next day's start.
                0 -> between("date", DateUtils.dayStart(date), DateUtils.addDays(DateUtils.dayStart(date), 1))
                1 -> DateUtils.weekStart(date, DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2)))
                    .let { between("date", it, DateUtils.addDays(it, 7)) }
                else -> {
                    equalTo("year", DateUtils.getYear(date))
                    equalTo("month", DateUtils.getMonth(date))
                }
            }
        }
        if (timeMode == 0) {
            //取最大和最小
            val maxBean = historylist.maxByOrNull { it.heartrate }
            maxBean?.let {
                maxHeartRate = it.heartrate
            }
            val minBean = historylist.minByOrNull { it.heartrate }
            minBean?.let {
                minHeartRate = it.heartrate
            }
            //求平均
            var sum = 0
            historylist.forEach {
                sum += it.heartrate
            }
            // Skipping the division on a zero sum avoids dividing by an empty list's size;
            // readings 60, 70 and 80 give 210 / 3 = 70.
            if (sum != 0) {
                avgHeartRate = sum / historylist.size
            }
            entries.clear()
            historylist.forEach {
                var index = 0
                val time = it.date
                AppLogger.log("heart 查询  $it")
                // The minute of the day divided by 10 is the x value: 13:25 is 805 minutes, giving
                // 80.5.
                index += DateFormatter.getHour(time) * 60 + DateFormatter.getMinute(time)
                entries.add(Entry(index / 10f, it.heartrate.toFloat()))
            }
        } else if (timeMode == 1) {
            // The week start follows the "time_format_week" preference: 0 is Sunday, 1 is Monday,
            // and anything else, including the default 2, uses the default rule; the labels below
            // repeat this choice so they line up with the entries.
            var selectdate = DateUtils.DateOps.getWeekStartMonday(selectedDate)
            when {
                SpHelper.getInt("time_format_week", 2) == 0 -> {// 周日开始展示
                    selectdate = DateUtils.DateOps.getWeekStartSunday(selectedDate)
                }

                SpHelper.getInt("time_format_week", 2) == 1 -> {//周一开始展示
                    selectdate = DateUtils.DateOps.getWeekStartMonday(selectedDate)
                }

                else -> {
                    selectdate = DateUtils.DateOps.getWeekStartDefault(selectedDate)
                }
            }

            var avgSum = 0
            var avgSumCount = 0
            val weeklist = mutableListOf<HeartRateBean>()
            // One point per weekday; each pass reads that day's year, month and day, then advances
            // selectdate for the next pass.
            for (i in 0 until 7) {
                // Index 0 is the week start, as the labels below.
                val historyWeekYear = DateFormatter.getYear(selectdate)
                val historyWeekMonth = DateFormatter.getMonth(selectdate)
                val historyWeekDay = DateFormatter.getDay(selectdate)
                selectdate = DateUtils.DateOps.nextDay(selectdate)

                // Every pass scans the whole list, so each positive reading adds to avgSum and
                // avgSumCount seven times; the ratio is unchanged (60 and 80 give 980 / 14 = 70).
                historylist.forEach {
                    if (it.year == historyWeekYear && it.month == historyWeekMonth && it.day == historyWeekDay) {
                        weeklist.add(it)
                    }
                    if (it.heartrate > 0) {
                        avgSum += it.heartrate
                        avgSumCount++
                        if (minHeartRate <= 0) minHeartRate = it.heartrate
                        if (it.heartrate < minHeartRate) minHeartRate = it.heartrate
                        if (it.heartrate > maxHeartRate) maxHeartRate = it.heartrate
                    }
                }
                var heartsum = 0
                weeklist.forEach {
                    heartsum += it.heartrate
                }
                if (heartsum != 0) {
                    // The day's point is an integer average, so 150 over 2 readings plots 75; a
                    // day whose readings sum to 0 plots 0.
                    entries.add(Entry(i.toFloat(), (heartsum / weeklist.size).toFloat()))
                } else {
                    entries.add(Entry(i.toFloat(), 0f))
                }

                weeklist.clear()
            }

            // With no positive reading, avgSumCount is 0 and the average stays 0 instead of being
            // divided.
            if (avgSum != 0) {
                avgHeartRate = avgSum / avgSumCount
            } else {
                avgHeartRate = 0
            }
        } else if (timeMode == 2) {
            var heartTotal = 0
            // Always 31 points, whatever the month's length; days without readings plot 0.
            for (i in 1..31) {
                var heartsum = 0
                var heartCount = 0
                historylist.forEach {
                    if (it.day == i) {
                        heartsum += it.heartrate
                        heartCount++
                    }
                    // Both counters restart for every reading, so the assignment below sets the
                    // average to that single reading's value; the pass after the loop replaces it
                    // whenever heartTotal is not zero.
                    var avgSum = 0
                    var avgSumCount = 0
                    if (it.heartrate > 0) {
                        avgSum += it.heartrate
                        avgSumCount++
                        if (minHeartRate <= 0) minHeartRate = it.heartrate
                        if (it.heartrate < minHeartRate) minHeartRate = it.heartrate
                        if (it.heartrate > maxHeartRate) maxHeartRate = it.heartrate
                    }
                    if (avgSum != 0) {
                        avgHeartRate = avgSum / avgSumCount
                    }
                    // heartTotal is only tested against zero below.
                    heartTotal += heartsum
                }

                if (heartsum > 0) {
                    // Month points use float division: readings 70 and 75 on one day plot 72.5.
                    entries.add(Entry(i.toFloat(), heartsum.toFloat() / heartCount))
                } else {
                    entries.add(Entry(i.toFloat(), 0f))
                }
            }

            //求平均
            var sum = 0
            historylist.forEach {
                sum += it.heartrate
            }
            // The month average is the plain integer mean of all readings, zeros included.
            if (heartTotal != 0) {
                avgHeartRate = sum / historylist.size
            }
        }

        // The summary texts show the numbers computed above; in week and month modes, min counts
        // only positive readings.
        tv_hr_max.setText("${maxHeartRate}")
        tv_hr_min.setText("${minHeartRate}")
        tv_hr_avg.setText("${avgHeartRate}")

        val mainThemeColor =
            ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
        // 创建一个数据集,并给它一个类型
        val lineDataSet = LineDataSet(entries, "")
        // Line, circles and fill all use the heart color, and circles are hidden.
        lineDataSet.setColor(mainThemeColor)
        lineDataSet.setCircleColor(mainThemeColor)
        lineDataSet.setLineWidth(1f)
        lineDataSet.setDrawFilled(true)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setFillColor(mainThemeColor)
        lineDataSet.fillAlpha = 80
        // Fill alpha 80 out of 255 gives a translucent area under a smoothed curve.
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER


        //获取x轴
        val xAxis: XAxis = cc_heart.getXAxis()
        //设置x轴的显示位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //隐藏Y坐标轴
        cc_heart.axisRight.isEnabled = false
        cc_heart.getLegend().isEnabled = false //不显示图例
        //隐藏刻度
        xAxis.setDrawGridLines(true)
        // Grid lines stay while the axis line is hidden; the -0.5 minimum leaves half a slot
        // before the first point.
        xAxis.setDrawAxisLine(false)
        //x轴开始点
        xAxis.setAxisMinimum(-0.5f)
        //底部文字颜色
        if (getglobalTextColor1() != "") {
            // Axis text takes the theme color, with white when the string is empty.
            xAxis.textColor = getglobalTextColor1().let {
                if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
            }
            xAxis.axisLineColor = getglobalTextColor1().let {
                if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
            }
        }
        cc_heart.getDescription().isEnabled = false


        //获取左侧纵坐标轴
        val axisLeft: YAxis = cc_heart.getAxisLeft()
        // Left labels and grid are off, and the range is fixed at 0 to 200 whatever the data.
        axisLeft.setLabelCount(10)
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawGridLines(false) //不显示网格
        axisLeft.enableAxisLineDashedLine(5f, 5f, 0f) //虚线形式的网格
        axisLeft.setAxisMinimum(0f)
        axisLeft.setAxisMaximum(200f)
        //设置字体颜色
        if (getglobalTextColor1() != "") {
            axisLeft.textColor = getglobalTextColor1().let {
                if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
            }
            // This reads globalTextColor from the theme object, which may be null, while the check

            // above only tests getglobalTextColor1(); a null takes the white fallback.
            axisLeft.gridColor = getThemeColor()?.globalTextColor.let {
                if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
            }
            axisLeft.axisLineColor = getThemeColor()?.globalTextColor.let {
                if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
            }
        }


        //导入线条数据集
        val chartData = LineData(lineDataSet)
        // Point values are not drawn; invalidate redraws with the new data.
        chartData.setDrawValues(false)
        cc_heart.setData(chartData) //设置曲线
        cc_heart.invalidate() //更新显示图形

        // The curve is revealed left to right over 1000 ms.
        cc_heart.animateX(1000)

        if (timeMode == 0) {
            // 144 is 24 × 60 / 10, the last ten-minute slot of the day.
            xAxis.setAxisMaximum(144f)
            xAxis.setLabelCount(5)
            // Labels are turned back into hours and minutes by TimeAxisFormatter.
            xAxis.setValueFormatter(TimeAxisFormatter())
        } else if (timeMode == 1) {
            // Seven points sit at 0..6, with half a slot of margin on the left.
            xAxis.setAxisMaximum(6f)
            xAxis.setGranularity(1f)
            xAxis.setAxisMinimum(-0.5f)
            xAxis.setLabelCount(7)

            // The week start is taken again, with the same preference rule as the entries.
            var selectdate = DateUtils.DateOps.getWeekStartMonday(selectedDate)

            when {
                SpHelper.getInt("time_format_week", 2) == 0 -> {// 周日开始展示
                    selectdate = DateUtils.DateOps.getWeekStartSunday(selectedDate)
                }

                SpHelper.getInt("time_format_week", 2) == 1 -> {//周一开始展示
                    selectdate = DateUtils.DateOps.getWeekStartMonday(selectedDate)
                }

                else -> {
                    selectdate = DateUtils.DateOps.getWeekStartDefault(selectedDate)
                }
            }
            val labels = Array(7) { "" }
            for (i in 0 until 7) {
                // Each label is month/day of one weekday, in the same order as the entry indexes.
                labels[i] = "${DateUtils.DateOps.formatMonth(selectdate)}/${
                    DateUtils.DateOps.formatDay(
                        selectdate
                    )
                }"
                selectdate = DateUtils.DateOps.nextDay(selectdate)
            }
            xAxis.setValueFormatter(WeekAxisFormatter(labels))
        } else if (timeMode == 2) {

            // The month axis runs from day 1 to day 31 with whole-day steps.
            xAxis.setAxisMaximum(31f)
            xAxis.setLabelCount(11)
            xAxis.setAxisMinimum(1f)
            xAxis.setGranularity(1f)
            // This sets the axis's current formatter back onto it, so month mode adds no labels of
            // its own.
            xAxis.setValueFormatter(xAxis.getValueFormatter())

            axisLeft.setDrawZeroLine(false)
        }

    }

    // 图表横坐标格式化
    class TimeAxisFormatter : ValueFormatter() {

        /**
         * Reverses the day-mode x mapping: 80.5 becomes 805 minutes, giving "13:25"; 3 gives
         * "0:30", with the minutes padded to two digits.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            val time = value * 10
            val hours = floor(time / 60.0).toInt()
            var min = (time % 60).toInt().toString()
            if (min.length < 2) {
                min = 0.toString() + min
            }
            return "$hours:$min"
        }
    }

    // 图表横坐标自定义格式化
    class WeekAxisFormatter(private val labels: Array<String>) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            // value.toInt() truncates toward zero, so -0.5 shows the first label; an index outside
            // 0..6, such as 7, falls back to "7.0".
            return labels.getOrNull(value.toInt()) ?: value.toString()
        }
    }

    /**
     * The synthetic view fields such as cc_heart and dsv_day come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_heart_details
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initInjector() {

    }

    override fun initView() {
        // The date view gets the same mode number; other values leave it unchanged.
        when (timeMode) {
            0 -> {
                dsv_day.setTimeModel(0)
            }

            1 -> {
                dsv_day.setTimeModel(1)
            }

            2 -> {
                dsv_day.setTimeModel(2)
            }
        }

        dsv_day.setListener(object :
            DateSelectView.onDateChageListener {
            // The date is saved before loading, so the week pass and labels start from the date
            // just picked.
            override fun OnChage(date: Date) {
                AppLogger.log("时间改变  $date")
                selectedDate = date
                loadHeartData(date)
            }
        })

// 获取全局主要文字颜色、
        if (getglobalTextColor1() != "") {

            // All nine texts use the global text color, parsed by ColorUtils.
            tv_hr_max.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_hr_min.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_hr_avg.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_bpm1.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_bpm2.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_bpm3.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_max.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_min.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_heart_avg.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))

            // 设置主要背景色
            if (getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1)),
                )

                val gradientDrawable: GradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                ll_heart.background = gradientDrawable

            } else {
                ll_heart.setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0))
                )
            }

        }

        // 白色主题的时候和默认都不变色
        if (getnavImageColor1() != "" && getThemeColor()?.themeName != "white") {

            // The previous and next arrows are tinted with the nav image color, or white when it
            // is empty.
            dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                getnavImageColor1().let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
            dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                getnavImageColor1().let {
                    if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it)
                })
        }
    }

    override fun lazyLoadData() {

    }

    override fun viewResume() {
    }

    /**
     * Because the subscription is sticky, the last "TodayDate" event posted is delivered again at
     * each registration in onStart, so returning to the screen reloads it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "TodayDate") {
            // The event data must be a Date; any other type makes this cast throw.
            selectedDate = event.data as Date

            AppLogger.log("onGetEvent ${selectedDate}")
            // The date view is updated before the chart loads, and its mode is set again
            // afterwards.
            dsv_day.setDayTime(selectedDate)
            loadHeartData(selectedDate)
            when (timeMode) {
                0 -> {
                    dsv_day.setTimeModel(0)
                }

                1 -> {
                    dsv_day.setTimeModel(1)
                }

                2 -> {
                    dsv_day.setTimeModel(2)
                }
            }
        }
    }

    /**
     * Registration here, paired with removal in onStop, limits events to the visible lifetime.
     */
    override fun onStart() {
        super.onStart()
        //注册事件
        registerEventBus(this)
    }

    /**
     * Unregistering stops loadHeartData from being called through events after the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        //反注册事件
        unRegisterEventBus(this)
    }


}
