/*
 * Shows one week of weight records as a seven-point line chart, with a current weight value above
 * it in the chosen unit. loadWeekData fills the shared entries list from a Realm query, and
 * setupChart draws that list, so every caller runs them in that order: initView, the date selector
 * listener and both event branches. formatWeight treats stored weights as kilograms and converts
 * them to the unit in unitType before they are shown or plotted. Event delivery is tied to onStart
 * and onStop, and the subscription is sticky.
 */
package com.dradanor.orunningplus.function.details.weightDetails.week

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted

import de.hdodenhof.circleimageview.CircleImageView

import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.util.NumberUtil

import io.realm.Sort

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_weight_deatail_week.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.function.weight.WeightAddActivity

/**
 * The chart-selection callbacks are empty, and setupChart turns touch off on the chart.
 */
class WeightDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {
    val anyAlarmBeans = mutableListOf<Boolean>()
    val socialHistoryList = arrayListOf<Any>()
    val popHold = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val themeType = ThemeManager.getInstance().getThemeType()
    private val isNight = SpHelper.getBoolean("IS_NIGHT", false)
    private val themeColors = ThemeManager.getInstance().getThemeColors()
    /**
     * The week shown is the one that contains this date. It starts as today and is replaced by the
     * date selector or a TodayDate event.
     */
    var selectedDate: Date = Date()
    // 0: kg, 2: st, 其他: lb
    var unitType: Int = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
    /**
     * This is only the receiver for querySorted, which takes the Realm table to query from the
     * instance's class.
     */
    var weightBean = WeightBean()
    /**
     * Read once when the fragment is built. It supplies the fallback weight for days without
     * records and the first value shown in tv_weight_v.
     */
    var userInfo: UserInfo = UserManager.getInstance().getUserInfo()
    /**
     * Cleared and refilled by loadWeekData. setupChart hands the same list to the data set, so a
     * reload must be followed by setupChart before the chart shows it.
     */
    private val entries: MutableList<Entry> = ArrayList()
    private val dayRecords = arrayListOf<Any>()
    /**
     * Seven "month/day" labels, indexed by x position 0 to 6. setupChart writes them and its axis
     * formatter reads them.
     */
    private val weekLabels = arrayOfNulls<String>(7)
    companion object {
        const val ZERO_INDEX = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_weight_deatail_week

    /**
     * Theme colours are applied first, then click listeners, then unit labels. Data and chart come
     * last, so the first draw already uses the stored unit.
     */
    override fun initView() {

        // Overrides from the theme are applied only when a global text colour string is set.
        // Otherwise the layout's own colours stay.
        if (this.getglobalTextColor1() != "") {
            rl_crad_weight.setBackgroundColor(ColorUtils.parseColor(this.getHomeCellBackColor1()))
            rl_weight_add_data.setBackgroundColor(ColorUtils.parseColor(this.getHomeCellBackColor1()))
            tv_weight_v.setTextColor(ColorUtils.parseColor(this.getglobalTextColor1()))
            tv_weight_kg3.setTextColor(ColorUtils.parseColor(this.getglobalTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today).setTextColor(ColorUtils.parseColor(this.getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time).setTextColor(ColorUtils.parseColor(this.getnavTextColor1()))
            tv_weight_show_all_data.setTextColor(ColorUtils.parseColor(this.getnavTextColor1()))
            tv_weight_all_record.setTextColor(ColorUtils.parseColor(this.getnavTextColor1()))

            tv_weight_kg.setTextColor(ColorUtils.parseColor(this.getnavTextColor1()))
            // With exactly two theme background colours, ll_sleep gets a left-to-right gradient.
            // With any other count, it gets a flat fill from the first entry, or from null when
            // the list is empty.
            val hasTwoColors = this.getBackGroundColorLists()?.size == 2
            if (hasTwoColors) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(this.getBackGroundColorLists()?.get(0))
                colors[1] = ColorUtils.parseColor(this.getBackGroundColorLists()?.get(1))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_sleep.background = gradientDrawable
            } else {
                ll_sleep.setBackgroundColor(ColorUtils.parseColor(this.getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // Both arrow images on the date selector are tinted with the nav image colour.
        if (this.getnavImageColor1() != "") {
            dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(if (TextUtils.isEmpty(this.getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getnavImageColor1()))
            dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(if (TextUtils.isEmpty(this.getnavImageColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getnavImageColor1()))
        }

        //调用WeightAddClickListener
        rl_weight_add_data.setOnClickListener(WeightAddClickListener(this))

        // Each listener gets this fragment, so handlers can reach its state and context.
        rl_weight_show_all_data.setOnClickListener(WeightShowAllClickListener(this))
        rl_weight_all_record.setOnClickListener(WeightRecordClickListener(this))

        updateUnitLabels()
        loadWeekData()
        setupChart(lc_weight_month, entries)
    }

    /**
     * Unit 0 uses the kg resource, unit 2 uses a literal "st", and every other value uses the lb
     * resource. This matches the branches in formatWeight and in the chart's axis ranges.
     */
    private fun updateUnitLabels() {
        when (unitType) {
            0 -> {
                tv_weight_kg.text = OSportApplciation.getContext2().getResources().getString(R.string.kg)
                tv_weight_kg3.text = OSportApplciation.getContext2().getResources().getString(R.string.kg)
            }

            2 -> {
                tv_weight_kg.text = ("st")
                tv_weight_kg3.text = ("st")
            }

            else -> {
                tv_weight_kg.text = OSportApplciation.getContext2().getResources().getString(R.string.lb)
                tv_weight_kg3.text = OSportApplciation.getContext2().getResources().getString(R.string.lb)
            }
        }
    }

    /**
     * Walks the seven days from getWeekStart(selectedDate). For each day it adds one point: the
     * latest record of that day, or the profile weight if the day has no record.
     */
    private fun loadWeekData() {
        // Records are sorted newest first, so tempcount[0] below is the latest record for the day.
        // Only records from the selected date's week are loaded, which may span two years.
        val weightList = weightBean.querySorted("date", Sort.DESCENDING) {
            val firstDay = DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2))
            between("date", DateUtils.weekStart(selectedDate, firstDay), DateUtils.weekEnd(selectedDate, firstDay))
        }
        // This value is moved forward one day on each pass, so it must not be reused after the
        // loop.
        var weekStart = getWeekStart(selectedDate)
        val tempcount = arrayListOf<WeightBean>()
        val last = arrayListOf<Int>()
        AppLogger.log("weekStartweight=" + weightList + " +" + DateUtils.getWeekOfYear(selectedDate) + "  " + DateUtils.getFormatDate(weekStart, "yyyy-MM-dd"))
        tempcount.clear()
        entries.clear()
        // The label starts at the profile weight. Each day with records overwrites it, so after
        // the loop it shows the newest record of the last day in the week that has one.
        tv_weight_v.text = formatWeight(userInfo.weight)
        for (i in 0 until 7) {
            // Pass i examines the date returned by getWeekStart plus i, then moves to the next day.
            val targetDate = weekStart
            weekStart = DateUtils.getNextDay(weekStart)
            val year = DateFormatter.getYear(targetDate)
            val month = DateFormatter.getMonth(targetDate)
            val day = DateFormatter.getDay(targetDate)

            // Matching is by the stored year, month and day fields, not by the timestamp. Because
            // weightList is sorted newest first, tempcount keeps that order.
            weightList.forEach {
                if (it.year == year && it.month == month && it.day == day) {
                    tempcount.add(it)
                }
            }

            // The fallback is reset to the profile weight each day, so a day without records does
            // not carry over the previous day's value.
            var weight = userInfo.weight
            var sum = 0
            tempcount.iterator().forEach {
                sum += it.weightValue.toInt()
            }
            // Each value is truncated to Int before summing. A day counts as recorded only if
            // those truncated values add up to more than zero.
            if (sum > 0) {
                weight = tempcount[0].weightValue
                tv_weight_v.text = formatWeight(weight)
            }

            val c = Calendar.getInstance()
            c.time = Date()
            // Today's place in its week, counted from the week start that getWeekStart uses.
            val curDayOfWeek = DateUtils.daysBetween(getWeekStart(c.time), c.time)
            // For a week before the current one, all seven days are plotted. Otherwise only days
            // up to today are plotted: on a Wednesday of a week starting on Monday, curDayOfWeek
            // is 2, so only i = 0, 1 and 2 get entries.
            if (getWeekStart(c.time) > getWeekStart(selectedDate)) {
                entries.add(Entry(i.toFloat(), formatWeight( weight).toFloat() ) )
            }
            else
                if (i <= curDayOfWeek) {
                    entries.add(Entry(i.toFloat(), formatWeight( weight).toFloat() ) )
                }

            tempcount.clear()
        }
    }
    // 按当前单位格式化体重
    private fun formatWeight(weight: Float): String {
        userInfo.weight
        // In the st branch, pounds = kg × 2.2046225, split into whole stones and a remainder in
        // pounds, and the remainder is written in the decimal part. Example: 70 kg is 154.32 lb,
        // which is 11 st with 0.32 lb left over, giving 11 + 0.032 and the text "11.0".
        when (unitType) {
            2 -> {
                val value = weight * 2.2046225f
                val remainder = value % 14

                var text: String
                // A remainder of 9.5 lb or more cannot fit in one decimal digit, so it is written
                // as two digits instead.
                if (remainder.toString().toFloat() >= 9.5f || remainder.toString().toFloat() <= -9.5f) {
                    val remainderMod100 = remainder % 100
                    val value2 = (value - remainder) / 14 + remainderMod100 / 100
                    // Example: 68 kg is 149.914 lb, leaving a remainder of 9.914. That is below
                    // 11, so the text is "10.10". A remainder of 12 would give "10.12" through the
                    // "0.00" format.
                    text = if (remainder < 11) {
                        (value2.toInt()).toString() + ".10"
                    } else {
                        NumberUtil.format(value2, "0.00").toString()
                    }

                    // A remainder above 13 rounds up to the next whole stone. For example, 13.5 lb
                    // over 10 st gives "11.0".
                    if (remainder > 13) {
                        text = (value2.toInt() + 1).toString() + ".0"
                    }
                } else {
                    // For remainders under 9.5, the remainder divided by 10 becomes the single
                    // decimal. Example: 145 lb is 10 st with 5 lb left, giving 10.5 and the text
                    // "10.5".
                    val value2 = (value - remainder) / 14 + remainder / 10
                    text = NumberUtil.format(value2, "0.0").toString()

                    AppLogger.log("输出texttext=" + value2 + "++" + value + "+" + (value - remainder) / 14 + "+" + remainder + " +" + remainder)

                }
                return text
            }

            0 -> {
                // Kilograms are shown as stored, with one decimal.
                return NumberUtil.format(weight, "0.0").toString()
            }

            else -> {
                // Pounds come from dividing kilograms by 0.45359236. For example, 70 kg gives
                // "154.3".
                return NumberUtil.format(
                    weight / 0.45359236f,
                    "0.0"
                ).toString()
            }
        }
    }
    /**
     * Styles the chart, attaches a new data set built from entries, and sets the x-axis labels
     * from the week start. The axes are configured through lc_weight_month directly, so the chart
     * argument has to be that same view.
     */
    private fun setupChart(chart: LineChart, entries: List<Entry>) {
        // 创建一个数据集
        val set = LineDataSet(entries, "")
        set.setLineWidth(3f)
        set.setColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.gray_heart_color))
        set.setCircleColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.green_heart_color))
        set.setDrawCircles(true)//显示坐标轴上的虚线

        var xAxis = lc_weight_month.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_weight_month.axisRight.isEnabled = (false)
        lc_weight_month.legend.isEnabled = (false)//不显示坐标轴上的表示信息
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        // x runs from -0.5 to 6, with a step of 1 and 7 labels, so each of the seven day indices
        // gets one column. The margin keeps the first point off the edge.
        xAxis.setAxisMinimum(-0.5f)
        if (this.getglobalTextColor1() != "") {
            xAxis.textColor = if (TextUtils.isEmpty(this.getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getglobalTextColor1())//设置统计图右侧左侧被分的虚线
            xAxis.axisLineColor = if (TextUtils.isEmpty(this.getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getglobalTextColor1())//设置统计图右侧-左侧字体颜色
        }
        lc_weight_month.description.isEnabled = (false)//不需要描述信息

        var leftAxis = lc_weight_month.axisLeft
        leftAxis.setLabelCount(10)//设置左侧坐标轴的个数
        leftAxis.setDrawLabels(false)//是否启用坐标轴的y轴坐标
        leftAxis.setDrawGridLines(false)//坐标轴是否需要大小从零开始，（是否顶部空白）
        leftAxis.enableAxisLineDashedLine(5f, 5f, 0f)
        // The y range is fixed per unit and matches the branches in updateUnitLabels. The lb
        // range, 22 to 551, is the kg range, 10 to 250, converted to pounds.
        when (unitType) {
            0 -> {//kg
                leftAxis.setAxisMinimum(10f)
                leftAxis.setAxisMaximum(250f)
            }
            2 -> {//st
                leftAxis.setAxisMinimum(1f)
                leftAxis.setAxisMaximum(40f)
            }
            else -> {//lb
                leftAxis.setAxisMinimum(22f)
                leftAxis.setAxisMaximum(551f)
            }
        }

        if (this.getglobalTextColor1() != "") {
            leftAxis.textColor = if (TextUtils.isEmpty(this.getglobalTextColor1())) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getglobalTextColor1())//设置坐标轴左侧被分的虚线
            leftAxis.gridColor = if (TextUtils.isEmpty(this.getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getThemeColor()?.globalTextColor)//设置坐标轴左侧最高值的颜色
            leftAxis.axisLineColor = if (TextUtils.isEmpty(this.getThemeColor()?.globalTextColor)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(this.getThemeColor()?.globalTextColor)//设置坐标轴左侧字体颜色
        }

        // 创建一个数据集的数据对象  奖数据集传入对象
        val linedata = LineData(set)
        linedata.setDrawValues(false)
        // The data is set before the circle radius and the second round of axis settings. Those
        // later changes take effect through the redraw that animateX triggers.
        chart.data = linedata
        chart.invalidate()  //刷新折线图
        set.setCircleRadius(3f)//设置线宽
        //执行动画
        chart.animateX(1000)
        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)
        // When entries is empty, the chart shows the heart rate no-zone string instead of a line.
        var noData: String = OSportApplciation.getContext2().getResources().getString(R.string.heart_rate_nozone)
        chart.setNoDataText(noData)
        leftAxis = chart.axisLeft
        leftAxis.setLabelCount(3)//设置左侧坐标轴的个数
        // setDrawLabels is called again here, so true is the value the chart keeps. The earlier assignment
        // does not last.
        leftAxis.setDrawLabels(true)//是否启用坐标轴的y轴坐标
        xAxis.setAxisMaximum(6f)
        xAxis.setLabelCount(7)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setGranularity(1f)

        // The week start is picked by the time_format_week preference: 0 and 1 use their matching
        // DateUtils method, and any other value, including the default 2, uses type 2.
        // getWeekStart uses the same rule, so labels and points line up.
        var date = DateUtils.getWeekStartType1(selectedDate)
        if (SpHelper.getInt("time_format_week", 2) == 0) {
            date = DateUtils.getWeekStartType0(selectedDate)
        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
            date = DateUtils.getWeekStartType1(selectedDate)
        } else {
            date = DateUtils.getWeekStartType2(selectedDate)
        }

       // Each label is "month/day" for one of seven consecutive days, starting at the week start.
       for (i in weekLabels.indices) {
            weekLabels[i] = DateUtils.getMonthString(date) + "/" + DateUtils.getDayString(date)
            date = DateUtils.getNextDay(date)
        }
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                // Indices outside 0 to 6 fall back to the raw axis value as text. value.toInt()
                // truncates toward zero, so -0.5 maps to index 0.
                return weekLabels.getOrNull(index)
                    ?: value.toString()
            }
        })
    }
    /**
     * This is the week start that loadWeekData iterates from and compares against today. It must
     * follow the same preference rule as the labels in setupChart.
     */
    private fun getWeekStart(date: Date): Date {
        var weeks = DateUtils.getWeekStartType1(date)

        if (SpHelper.getInt("time_format_week", 2) == 0) {
             weeks = DateUtils.getWeekStartType0(date)
        } else if (SpHelper.getInt("time_format_week", 2) == 1) {
            weeks = DateUtils.getWeekStartType1(date)
        } else {
            weeks = DateUtils.getWeekStartType2(date)
        }

        return weeks
    }


    override fun viewResume() {
    }

    override fun initInjector() {
        // Choosing a date in the selector moves selectedDate and rebuilds the points and the chart
        // for that date's week.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadWeekData()
                setupChart(lc_weight_month, entries)
            }
        })
    }


    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onStop has already unregistered, so this call repeats the unregister when the fragment
     * detaches.
     */
    override fun onDetach() {
        super.onDetach()
        unRegisterEventBus(this)
    }

    /**
     * Registering here means a sticky MessageEvent already posted is delivered at once, while the
     * views exist.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    /**
     * Unregistering first means no event can touch the views once the fragment stops.
     */
    override fun onStop() {
        unRegisterEventBus(this)
        super.onStop()
    }


    override fun onValueSelected(entry: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

//接收事件监听器
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(msg: MessageEvent) {
        // Handlers run on the posting thread and update views directly, so these events must be
        // posted from the main thread.
        when (msg.type) {
            "event_change_unit", WeightAddActivity.WEIGHT_SAVE -> {
                // unitType has to be updated before loadWeekData, because formatWeight reads it
                // for every point.
                unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
                loadWeekData()
                updateUnitLabels()
                setupChart(lc_weight_month, entries)
            }
            "TodayDate" -> {
                // setWeekTime does not fire the selector's listener, so the week is reloaded here.
                selectedDate = msg.data as Date
                // msg.data must be a Date, or this cast throws.
                dsv_day.setWeekTime(selectedDate)
                loadWeekData()
                setupChart(lc_weight_month, entries)

                ThemeColorHelper.refresh(OSportApplciation.getContext2())
            }
        }


    }
}
