/*
 * Shows one month of the user's weight as a line chart plus a headline value, in kilograms, pounds
 * or a stones form picked by a stored unit setting. loadWeightData reads the month's records from
 * Realm into the shared entries list and sets the headline text. updateChart then turns entries
 * into the chart, so every path calls the two in that order. That path runs from initView at
 * start, from the date selector's listener when the month changes, and from EventBus messages for
 * unit changes, saved weights and a pushed date. formatWeight turns a kilogram value into the text
 * that both the headline and the chart points use.
 */
package com.dradanor.orunningplus.function.details.weightDetails.month

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.util.NumberUtil
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Sort
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_weight_deatail_month.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.function.weight.WeightAddActivity

class WeightDetailMonthFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * Read once here and reread only by the unit-change and save events, so formatWeight and the
     * axis ranges follow the stored setting after those events.
     */
    private var unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0) // 0 = kg, 2 = st, 其他 = lb
    /**
     * Holds the weight of the month's last record after a load. It keeps its previous value when
     * the month has no records.
     */
    private var weightValue = 0f
    /**
     * Serves only as the receiver of querySorted, which selects the records to query; its own
     * field values are not read here.
     */
    private var weightBean = WeightBean()
    /**
     * Month being shown. Only its year and month matter for the query, and its month length sets
     * how many days are walked. It starts at the current time.
     */
    private var selectedDate: Date = Date()
    /**
     * Fetched when the fragment is created and reused by every later load, so its weight is the
     * fallback for days without a record.
     */
    private var userInfo = UserManager.getInstance().getUserInfo()
    /**
     * Filled by loadWeightData and read by updateChart. It is cleared at each load, so calling
     * updateChart without a fresh load redraws the old month.
     */
    private var entries: MutableList<Entry> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_weight_deatail_month
    }

    override fun viewResume() {}
    override fun lazyLoadData() {
    }

    //获取数据
    private fun loadWeightData() {
        // Records are sorted by date ascending. When a day has several records, the inner loop
        // keeps the last one, and monthWeights.last() is the latest record of the month.
        val monthWeights = weightBean.querySorted("date", Sort.ASCENDING) {
            equalTo("year", DateUtils.getYear(selectedDate))
            equalTo("month", DateUtils.getMonth(selectedDate))
        }
        // Clearing first keeps points from a previously shown month out of the new chart.
        entries.clear()
        // Every day of the selected month is walked. A day with no record of a positive weight falls
        // back to the profile weight, so a gap never appears inside the plotted range.
        for (i in 1..Calendar.getInstance().apply { time = selectedDate }.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Reset for each day so a value found for an earlier day never carries into this one.
            // A record whose weight is zero or negative counts as missing.
            var weightvalue = 0f
            for (item in monthWeights) { // 获取数据库里保存过的时间戳对应的日期
                // Matching by day number alone is enough because the query already limited records
                // to this year and month.
                if (item.day == i) {
                    weightvalue = item.weightValue
                }
            }
            if (weightvalue > 0) {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) //获取当前日期
                val currentMonth = DateUtils.getMonthIndex(Date())
                val selectedMonth = DateUtils.getMonthIndex(selectedDate)
                // When the selected month's index is below today's, every day is plotted;
                // otherwise only days up to today's day of month. Example: viewing the current
                // month on the 12th gives points for days 1 to 12 and leaves later days empty.
                if (currentMonth > selectedMonth) {
                    // Points hold the formatted display value parsed back to a float, so they are
                    // in the chosen unit. For unit 2 the number is the stones form from
                    // formatWeight, not a plain stone count.
                    entries.add(Entry(i.toFloat(), formatWeight(weightvalue).toFloat()))
                } else {
                    if (i <= dayOfMonth) {
                        entries.add(Entry(i.toFloat(), formatWeight(weightvalue).toFloat()))
                    }
                }
            } else {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) //获取当前日期
                val currentMonth = DateUtils.getMonthIndex(Date())
                val selectedMonth = DateUtils.getMonthIndex(selectedDate)
                if (currentMonth > selectedMonth) {
                    // Same day rule as the branch above, but the value is the profile weight.
                    entries.add(Entry(i.toFloat(), formatWeight(userInfo.weight).toFloat()))
                } else {
                    if (i <= dayOfMonth) {
                        entries.add(Entry(i.toFloat(), formatWeight(userInfo.weight).toFloat()))
                    }
                }
            }
        }
        // The headline shows the latest record of the month, or the profile weight when the month
        // has none.
        if (monthWeights.isNotEmpty()) {
            weightValue = monthWeights.last().weightValue
            tv_weight_v.text = (formatWeight(weightValue))
        } else {
            tv_weight_v.text = (formatWeight(userInfo.weight))
        }
    }

    /**
     * Turns a kilogram weight into display text. Unit 0 keeps kilograms, unit 2 gives a stones
     * form, and any other unit gives pounds by dividing by 0.45359236, the kilograms in one pound.
     */
    fun formatWeight(weight: Float): String {
        return when (unitType) {
            0 -> "" + NumberUtil.format(weight, "0.0")
            2 -> {
                // 以 英石.磅 的形式显示
                val weightInlb = weight * 2.2046225f
                // Splits the pounds into whole stones and a remainder under 14. Example: 62 kg is
                // about 136.69 lb, which gives 9 stones and about 10.69 pounds left over.
                val leftoverPounds = weightInlb % 14 // 剩余的 pounds
                val stones = (weightInlb - leftoverPounds) / 14 // 总共的 stone
                // Round-trips the remainder through its string form before the range checks below.
                val pounds = (leftoverPounds.toString().toFloat())
                // A remainder of 9.5 or more would need two digits after the point, so it takes
                // this branch. The negative bound only comes into play for a negative weight.
                if (pounds >= 9.5f || pounds <= -9.5f) {
                    // Moves the remainder into the hundredths. Example: 9 stones and 11.35 lb
                    // gives 9.1135, which is then formatted with 0.00.
                    val wFloat = (leftoverPounds / 100 + stones)
                    // A leftover from 9.5 to 11 is forced to ".10", so 10.5 lb reads as 10 lb
                    // rather than "x.11".
                    var result = if (pounds < 11) {
                        "" + wFloat.toInt() + ".10"
                    } else {
                        "" + NumberUtil.format(wFloat, "0.00")
                    }
                    // Above 13 pounds the value rolls up to the next whole stone. Example: about
                    // 13.55 lb over 9 stones gives 10.0.
                    if (pounds > 13) {
                        result = (wFloat.toInt() + 1).toString() + ".0"
                    }
                    result
                } else {
                    // Under 9.5 lb the remainder goes into the tenths. Example: 12 stones and 8.37
                    // lb gives 12.837 before it is formatted with 0.0.
                    val totalStones = leftoverPounds / 10 + stones
                    "" + NumberUtil.format(totalStones, "0.0")
                }
            }
            else -> "" + NumberUtil.format(weight.div(0.45359236f), "0.0")
        }
    }


    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Applies theme colors when a global text color is set, then wires the three rows, sets the
     * unit labels, and does the first load and chart draw for the current selectedDate.
     */
    override fun initView() {
        val mView = requireView()
        // Theme colors apply only when a global text color is configured; otherwise the layout's
        // own colors stay.
        if (getglobalTextColor1() != "") {
            rl_crad_weight.setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))
            rl_weight_add_data.setBackgroundColor(ColorUtils.parseColor(getHomeCellBackColor1()))
            tv_weight_v.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_weight_kg3.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            dsv_day.findViewById<ThemeTextView>(R.id.tv_date_switch_time)
                .setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            tv_weight_show_all_data.setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )
            tv_weight_all_record.setTextColor(
                ColorUtils.parseColor(
                    getnavTextColor1()
                )
            )
            tv_weight_kg.setTextColor(ColorUtils.parseColor(getnavTextColor1()))
            // Two background colors make a left-to-right gradient. Any other count uses the first
            // entry of the list.
            if (getBackGroundColorLists()?.size == 2) {
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                    )
                )
                ll_sleep.background = gd
            } else {
                ll_sleep.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // Tints the previous and next arrows of the date selector with the nav image color.
        if (getnavImageColor1() != "") {
            dsv_day.findViewById<CircleImageView>(R.id.img_date_previous).setColorFilter(
                if (TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getnavImageColor1())
            )
            dsv_day.findViewById<CircleImageView>(R.id.img_date_next).setColorFilter(
                if (TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getnavImageColor1())
            )
        }
        rl_weight_add_data.setOnClickListener(WeightAddDataListener(this))
        rl_weight_show_all_data.setOnClickListener(WeightShowAllDataListener(this))
        rl_weight_all_record.setOnClickListener(WeightAllRecordListener(this))
        //设置单位
        when (unitType) {
            0 -> {
                tv_weight_kg.text = OSportApplciation.getContext().resources.getString(R.string.kg)
                tv_weight_kg3.text = OSportApplciation.getContext().resources.getString(R.string.kg)
            }
            // Unit 2 labels use fixed "st" text, while the other units take their labels from
            // string resources.
            2 -> {
                tv_weight_kg.text = "st"// 英制的话kg 改 st
                tv_weight_kg3.text = "st"// 英制的话kg 改 st
            }
            else -> {
                tv_weight_kg.text = OSportApplciation.getContext().resources.getString(R.string.lb)
                tv_weight_kg3.text = OSportApplciation.getContext().resources.getString(R.string.lb)
            }
        }
        // Loading must come before updateChart, which only reads the entries list that
        // loadWeightData fills.
        loadWeightData()
        val lc_weight_month: LineChart = mView.findViewById(R.id.lc_weight_month)
        updateChart(lc_weight_month, entries)
    }

    override fun initInjector() {
        // Each month change from the selector replaces selectedDate, then reloads and redraws in
        // the same order as initView.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadWeightData()
                val lc_weight_month: LineChart = requireView().findViewById(R.id.lc_weight_month)
                updateChart(lc_weight_month, entries)
            }
        })
    }


    /**
     * Builds a new data set from list on every call, which replaces the chart's previous data.
     * Axes are set on lc_weight_month while data goes to chart, and every caller passes that same
     * view.
     */
    private fun updateChart(chart: LineChart, list: List<Entry>) {
        // 创建 LineDataSet
        val dataSet = LineDataSet(list, "")
        dataSet.setLineWidth(3.0f)
        dataSet.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_heart_color))
        dataSet.setCircleColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color))
        dataSet.setDrawCircles(true)

        // 设置 X 轴
        val xAxis: XAxis = lc_weight_month.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_weight_month.axisRight.isEnabled = false
        lc_weight_month.legend.isEnabled = false
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        // Replaced by 1 at the end of this method.
        xAxis.setAxisMinimum(-0.5f)

        if (getglobalTextColor1() != "") {
            xAxis.textColor = (if (TextUtils.isEmpty(
                    getglobalTextColor1()
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                getglobalTextColor1()
            ))
            xAxis.axisLineColor = (if (TextUtils.isEmpty(
                    getglobalTextColor1()
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                getglobalTextColor1()
            ))
        }


        lc_weight_month.description.isEnabled = false

        // 设置左 Y 轴
        val leftYAxis: YAxis = lc_weight_month.axisLeft

        // This label count and the hidden labels are replaced further down by three visible
        // labels, because yAxis there is the same left axis.
        leftYAxis.setLabelCount(10)
        leftYAxis.setDrawLabels(false)
        leftYAxis.setDrawGridLines(false)
        leftYAxis.enableAxisLineDashedLine(5.0f, 5.0f, 0.0f)
        // Fixed left-axis range for each unit, matching the unit the entries were formatted in.
        when (unitType) {
            0 -> {
                leftYAxis.setAxisMinimum(10f)
                leftYAxis.setAxisMaximum(250f)
            }
            2 -> {
                leftYAxis.setAxisMinimum(1f)
                leftYAxis.setAxisMaximum(40f)
            }
            else -> {
                leftYAxis.setAxisMinimum(22f)
                leftYAxis.setAxisMaximum(551f)
            }
        }
        if (getglobalTextColor1() != "") {
            leftYAxis.textColor = (if (TextUtils.isEmpty(
                    getglobalTextColor1()
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                getglobalTextColor1()
            ))
            // Grid and axis line colors read globalTextColor from the theme object, while the
            // label color uses getglobalTextColor1().
            leftYAxis.gridColor = (if (TextUtils.isEmpty(
                    getThemeColor()?.globalTextColor
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                getThemeColor()?.globalTextColor
            ))
            leftYAxis.axisLineColor = (if (TextUtils.isEmpty(
                    getThemeColor()?.globalTextColor
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                getThemeColor()?.globalTextColor
            ))
        }
        val data = LineData(dataSet)
        data.setDrawValues(false)
        // Data is assigned and the chart invalidated before the styling that follows. animateX
        // then redraws the chart with those later settings.
        chart.data = data
        chart.invalidate()


        dataSet.setCircleRadius(3.0f)
        chart.animateX(1000)
        chart.setScaleEnabled(false)
        // With touch off, no value can be selected, so the two selection callbacks below are left
        // empty.
        chart.setTouchEnabled(false)
        // 设置空数据时的提示文字
        val context = OSportApplciation.getContext()
        chart.setNoDataText(context.resources.getString(R.string.heart_rate_nozone))

        val yAxis = chart.axisLeft
        yAxis.setLabelCount(3)
        yAxis.setDrawLabels(true)
        // The x axis runs from day 1 to 31 whatever the month length, in steps of one day.
        xAxis.setAxisMaximum(31f)
        xAxis.setLabelCount(11)
        xAxis.setAxisMinimum(1f)
        xAxis.setGranularity(1f)
        xAxis.setValueFormatter(xAxis.getValueFormatter())
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {}

    override fun onNothingSelected() {}

    //设置刷新数据
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(msg: MessageEvent) {
        // As a sticky subscriber, it receives the last sticky event of this type again each time
        // onStart registers. POSTING runs it on the poster's thread, and the view updates here
        // need that to be the main thread.
        when (msg.type) {
            "event_change_unit", WeightAddActivity.WEIGHT_SAVE -> {
                // A unit change and a saved weight both reread the unit, then reload, relabel and
                // redraw. The relabel block mirrors the one in initView.
                unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
                loadWeightData()
                when (unitType) {
                    0 -> {
                        tv_weight_kg.text = OSportApplciation.getContext().resources.getString(R.string.kg)
                        tv_weight_kg3.text = OSportApplciation.getContext().resources.getString(R.string.kg)
                    }
                    2 -> {
                        tv_weight_kg.text = "st"// 英制的话kg 改 st
                        tv_weight_kg3.text = "st"// 英制的话kg 改 st
                    }
                    else -> {
                        tv_weight_kg.text = OSportApplciation.getContext().resources.getString(R.string.lb)
                        tv_weight_kg3.text = OSportApplciation.getContext().resources.getString(R.string.lb)
                    }
                }
                val lc_weight_month: LineChart = requireView().findViewById(R.id.lc_weight_month)
                updateChart(lc_weight_month, entries)
            }
            "TodayDate" -> {
                // msg.data must be a Date for this key, or the cast throws. The selector's month is
                // set without firing its change listener, so the month is reloaded here.
                selectedDate = msg.data as Date
                dsv_day.setMonthTime(selectedDate)
                loadWeightData()
                val lc_weight_month: LineChart = requireView().findViewById(R.id.lc_weight_month)
                updateChart(lc_weight_month, entries)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so each restart registers once and
        // no event arrives after the view is destroyed.
        registerEventBus(this)
    }

    override fun onStop() {
        unRegisterEventBus(this)
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        unRegisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
