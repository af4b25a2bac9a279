package com.dradanor.orunningplus.function.main.todaySpecific

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.HomePageBPVIew
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import com.dradanor.orunningplus.function.main.todaySpecific.TimeAxisFormatter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ImageUtils
import java.util.Date

/**
 * This fragment shows the per-day detail cards. setCardVisibility shows or hides one card, loads
 * its data for date, and records the shown card in specificModel.
 */
class TodaySpecificFragment : BaseFragment(), IcTodayView {

    /**
     * This is refreshed from preferences when the heart card is shown.
     */
    var cycleSupported = false
    private var hasSleepData2 = false
    private var hasHeartRateData = false
    private var hasTempData = false
    private var hasPressureData = false
    private var hasWeightData = false
    /**
     * Each shown card passes its own index to setBitFlag: 0 heart, 2 temp, 3 blood oxygen, 4 blood
     * pressure, 6 pressure, 7 weight. Sleep passes none. This method never clears an index, even
     * when a card is hidden.
     */
    private var specificModel = 0

    private var sportBean: SportBean? = null

    private var presenter: IcTodayPresenter? = null
    private var hasSleepData = false
    private val heartEntries = mutableListOf<Entry>()
    private val tempEntries = mutableListOf<Entry>()
    private val weightEntries = mutableListOf<Entry>()
    /**
     * Every query below matches the year, month and day of this date, so all cards show the same
     * day.
     */
    private var date = Date()
    /**
     * This list is cleared and handed to the view when the day has no readings.
     */
    private var bloodPressureBeans: MutableList<BPBean> = ArrayList()
    private val isCustomTheme = false
    private val isChartExpanded = false

    var boSwitchEnabled = false
    var bpSwitchEnabled = false

    /**
     * Positions map to cards: 1 heart, 2 sleep, 5 temp, 8 blood pressure, 9 blood oxygen, 16
     * pressure, 17 weight. Any other position is logged and gets a null card, so the later
     * visibility calls do nothing for it.
     */
    override fun setCardVisibility(position: Int, visibility: Boolean) {
        val cardView = when (position) {
            16 -> view?.findViewById<CardView?>(R.id.cv_pressure)
            17 -> view?.findViewById<CardView?>(R.id.cv_weight)
            5 -> view?.findViewById<CardView?>(R.id.cv_specific_temp)
            1 -> view?.findViewById<CardView?>(R.id.cv_heart)
            2 -> view?.findViewById<CardView?>(R.id.cv_specific_sleep)
            9 -> view?.findViewById<CardView?>(R.id.cv_specific_bo)
            8 -> view?.findViewById<CardView?>(R.id.cv_specific_bp)
            else -> {
                AppLogger.log("未知item")
                null
            }
        }

        // Each card is made visible first. The data checks that may hide it run only when
        // hasSleepData is true. When hasSleepData is false, the card stays visible and nothing is
        // loaded or recorded in specificModel.
        if (visibility) {
            when (position) {
                1 -> {
                    cardView?.visibility = View.VISIBLE
                    // This flag is re-read from preferences on each call, so a change in device
                    // support takes effect the next time the heart card is shown.
                    cycleSupported = SpHelper.getBoolean("device_support_hr", false)
                    if (hasSleepData) {
                        // The heart card stays visible only if there is heart-rate data and the
                        // device supports it. Otherwise it is hidden.
                        if (hasHeartRateData && cycleSupported) {
                            loadHeartRates()
                            cardView?.visibility = View.VISIBLE
                            specificModel = setBitFlag(true, 0, specificModel)
                            // specificModel is written under SPECIFIC_MODEL right after each
                            // change, so the stored value always matches the cards shown so far.
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView?.visibility = View.GONE
                        }
                    }
                }

                2 -> {
                    cardView?.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (hasSleepData2) {
                            cardView?.visibility = View.VISIBLE
                        } else {
                            cardView?.visibility = View.GONE
                        }
                    }
                }

                5 -> {
                    cardView?.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (hasTempData) {
                            cardView?.visibility = View.VISIBLE
                            // Temperature uses only history records of this device on the day of
                            // date, sorted oldest first.
                            val tempList = TempBean().querySorted("date", Sort.ASCENDING) {
                                ImageUtils.equalMacAddress(this, "macAddress")
                                equalTo("isHistory", true)
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                                ImageUtils.equalMonth(DateUtils.Companion, date, this, "month")
                                ImageUtils.equalDay(DateUtils.Companion, date, this, "day")
                            }
                            showTempData(tempList)
                            val lineChart: LineChart = requireView().findViewById(R.id.lc_specific_temp)
                            setupHeartChart("temp", lineChart, tempEntries, ContextCompat.getColor(
                                OSportApplciation.getContext(),
                                R.color.calories_deep_red))
                            specificModel = setBitFlag(true, 2, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView?.visibility = View.GONE
                        }
                    }
                }

                8 -> {
                    // Positions 8, 16 and 17 use !!, so they need the fragment's view to exist. If
                    // it doesn't, they throw. The other positions skip the card silently.
                    cardView!!.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (bpSwitchEnabled) {
                            cardView.visibility = View.VISIBLE
                            //当天历史记录
                            val lastBloodPressure = BPBean().query {
                                ImageUtils.equalMacAddress(this, "macAddress")
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                                ImageUtils.equalMonth(DateUtils.Companion, date, this, "month")
                                ImageUtils.equalDay(DateUtils.Companion, date, this, "day")
                            }
                            // An empty day resets the labels to 00:00 and 0% and passes an empty
                            // list to the view. This stops the previous day's readings from
                            // staying on screen.
                            if (lastBloodPressure.isEmpty()
                            ) {
                                view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)?.text = "00:00"
                                view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.text = "0%"
                                bloodPressureBeans.clear()
                                requireView().findViewById<HomePageBPVIew>(R.id.av_specific_bp).setBPData(bloodPressureBeans)
                            } else {
                                showLastBloodPressure(date)
                            }
                            specificModel = setBitFlag(true, 4, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView.visibility = View.GONE
                        }
                    }
                }

                9 -> {
                    cardView?.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (boSwitchEnabled) {
                            cardView?.visibility = View.VISIBLE
                            val lastBloodOxygenData = BOBean().query {
                                ImageUtils.equalMacAddress(this, "macAddress")
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                                ImageUtils.equalMonth(DateUtils.Companion, date, this, "month")
                                ImageUtils.equalDay(DateUtils.Companion, date, this, "day")
                            }
                            // With no oxygen records, the labels are reset to placeholders and the
                            // chart is cleared instead of keeping older bars.
                            if (lastBloodOxygenData.isNotEmpty()) {
                                showBloodOxygenChart(lastBloodOxygenData)
                            } else {
                                view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.text = "00:00"
                                view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "0%"
                                view?.findViewById<BarChart>(R.id.bc_specific_bo)?.clear()
                            }

                            specificModel = setBitFlag(true, 3, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView?.visibility = View.GONE
                        }
                    }
                }

                16 -> {
                    cardView!!.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (hasPressureData) {
                            val lastFreshPressureBeans = FreshPressureBean().query {
                                ImageUtils.equalMacAddress(this, "macAddress")
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                                ImageUtils.equalMonth(DateUtils.Companion, date, this, "month")
                                ImageUtils.equalDay(DateUtils.Companion, date, this, "day")
                            }
                            // With no pressure records, the labels fall back to 00:00, 0% and the
                            // normal-stress text, and the chart is cleared.
                            if (lastFreshPressureBeans.isNotEmpty()) {
                                val pressureHourList = ArrayList<BarEntry>()
                                val colorArray = ArrayList<Int>()
                                // 提取所有唯一的小时
                                val seenHours = mutableSetOf<Int>()
                                // seenHours.add returns false for an hour already seen, so only
                                // the first record of each hour is kept, in the order the query
                                // returns them. Two readings at 9:05 and 9:40 give one bar.
                                val filteredList = lastFreshPressureBeans.filter { seenHours.add(it.hour) }

                                // 处理并显示压力数据
                                filteredList.forEach {
                                    // The time label is rewritten on every pass, so it ends up
                                    // showing the time of the last kept record.
                                    it.date?.let { date ->
                                        requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time).text = formatTime(date)
                                    }
                                    // 当天的分钟数，按 10 分钟一段作为 x 值
                                    val index =
                                        DateUtils.getHour(it.date) * 60f + DateUtils.getMinute(it.date)
                                    // The bar height is 100 minus the pressure value, so a higher
                                    // pressure draws a shorter bar. A value of 30 gives a height
                                    // of 70.
                                    val s = 100 - it.pressureValue
                                    pressureHourList.add(BarEntry(index / 10, s.toFloat()))

                                    // 根据压力值添加对应的颜色
                                    when {
                                        it.pressureValue < 30 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_relax, colorArray)
                                        it.pressureValue < 60 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_nomal, colorArray)
                                        it.pressureValue < 80 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_medium, colorArray)
                                        else -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_high, colorArray)
                                    }
                                }

                                val barChart = view?.findViewById<BarChart>(R.id.bc_specific_pressure)
                                if (barChart != null) {
                                    barChart.setTouchEnabled(false) // 禁用触摸事件

                                    // When the chart already has a data set, only its values are
                                    // swapped and both notify calls refresh it. Otherwise a new
                                    // set is built with the per-bar colors.
                                    if (barChart.data != null && barChart.data.dataSetCount > 0) {
                                        val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
                                        set1.values = pressureHourList
                                        barChart.data.notifyDataChanged() // 通知数据变化
                                        barChart.notifyDataSetChanged()
                                    } else {
                                        val set1 = BarDataSet(pressureHourList, "")
                                        set1.colors = colorArray

                                        val dataSets = ArrayList<IBarDataSet>().apply {
                                            add(set1)
                                        }

                                        val data = ImageUtils.createBarData(dataSets, 10f)
                                        data.barWidth = 1f

                                        barChart.data = data
                                    }

                                    // The chart background is set only when a global text color is
                                    // configured. An empty theme color falls back to white.
                                    if (getglobalTextColor1() != "") {
                                        if (!isCustomTheme && !isChartExpanded) {
                                            val cellBackColor = homeCellBackColor1
                                            barChart.setBackgroundColor(
                                                if (cellBackColor == "" && TextUtils.isEmpty(cellBackColor))
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                else Color.parseColor(cellBackColor)
                                            )
                                        } else {
                                            val cellBackColor = homeCellBackColor1
                                            barChart.setBackgroundColor(
                                                if (cellBackColor == "" && TextUtils.isEmpty(cellBackColor))
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                else Color.parseColor(cellBackColor)
                                            )
                                        }
                                    }

                                    // Values are not drawn on the bars. The bars carry the meaning
                                    // through height and color.
                                    barChart.data.dataSets.forEach { set ->
                                        set.setDrawValues(false)
                                    }

                                    barChart.animateXY(1000, 1000)
                                    barChart.invalidate()

                                    // The axis and legend setup runs after the data is assigned,
                                    // so it applies to the chart on every call, not only when it
                                    // is first created.
                                    barChart.apply {
                                        setNoDataText(
                                            OSportApplciation.getContext().resources.getString(R.string.heart_rate_nozone)
                                        )
                                        setDrawBarShadow(false)
                                        setDrawValueAboveBar(false)
                                        description.isEnabled = false
                                        val xAxis = ImageUtils.setupXAxis(this, 24, false, false, "it.xAxis")
                                        xAxis.position = XAxis.XAxisPosition.BOTTOM
                                        xAxis.setDrawAxisLine(false)
                                        xAxis.setGranularity(1.0f)
                                        xAxis.setAxisMinimum(-0.5f)
                                        xAxis.setAxisMaximum(144f)
                                        xAxis.setLabelCount(5)
                                        xAxis.enableGridDashedLine(2f, 4f, 0f)
                                        xAxis.setValueFormatter(TimeAxisFormatter())

                                        // Axis colors follow the theme only when a global text
                                        // color is set. Otherwise the axes keep their setup
                                        // defaults.
                                        if (themeColor?.globalTextColor != null) {
                                            if (!isCustomTheme && !isChartExpanded) {
                                                xAxis.textColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                                xAxis.axisLineColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                            } else {
                                                val globalTextColor = themeColor?.globalTextColor
                                                xAxis.textColor =
                                                    if (globalTextColor == "" && TextUtils.isEmpty(globalTextColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(globalTextColor)
                                                val globalTextColor1 = themeColor?.globalTextColor
                                                xAxis.axisLineColor =
                                                    if (globalTextColor1 == "" && TextUtils.isEmpty(globalTextColor1))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(globalTextColor1)
                                            }
                                        }
                                        val leftAxis = ImageUtils.setupAxisLeft(this, "barChart.axisLeft", 10)
                                        leftAxis.setDrawLabels(false)
                                        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                                        leftAxis.setAxisMinimum(0f)
                                        leftAxis.setLabelCount(5)
                                        leftAxis.setAxisMaximum(100f)
                                        leftAxis.enableAxisLineDashedLine(5f, 5f, 0f)
                                        val axisLeft = this.axisLeft
                                        axisLeft.setLabelCount(2)
                                        axisLeft.setDrawLabels(true)
                                        leftAxis.textColor = 0
                                        leftAxis.setDrawGridLines(false)
                                        leftAxis.axisLineColor = 0

                                        // As with the x axis, the left axis colors change only
                                        // when the theme defines a global text color.
                                        if (themeColor?.globalTextColor != null) {
                                            if (!isCustomTheme && !isChartExpanded) {
                                                leftAxis.textColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                leftAxis.axisLineColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                                leftAxis.gridColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                            } else {
                                                val homeCellBackColor = themeColor?.homeCellBackColor
                                                leftAxis.textColor =
                                                    if (homeCellBackColor == "" && TextUtils.isEmpty(homeCellBackColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(homeCellBackColor)
                                                val navTextColor = themeColor?.navTextColor
                                                leftAxis.axisLineColor =
                                                    if (navTextColor == "" && TextUtils.isEmpty(navTextColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(navTextColor)
                                                val navTextColor1 = themeColor?.navTextColor
                                                leftAxis.gridColor =
                                                    if (navTextColor1 == "" && TextUtils.isEmpty(navTextColor1))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(navTextColor1)
                                            }
                                        }
                                        axisRight.isEnabled = false
                                        legend.isEnabled = false
                                    }
                                }
                            } else {
                                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time)?.text = "00:00"
                                view?.findViewById<ThemeTextView>(R.id.tv_pressure_line)?.text = "0%"
                                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time2)?.apply {
                                    text = OSportApplciation.getContext().resources.getString(R.string.stress_normal)
                                }
                                view?.findViewById<BarChart>(R.id.bc_specific_pressure)?.clear()
                            }
                            cardView.visibility = View.VISIBLE
                            specificModel = setBitFlag(true, 6, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView.visibility = View.GONE
                        }
                    }
                }

                17 -> {
                    cardView!!.visibility = View.VISIBLE
                    if (hasSleepData) {
                        if (hasWeightData) {
                            // 获取体重数据
                            val weightData = WeightBean().querySorted("date", Sort.ASCENDING) {
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                            }
                            if (weightData.isEmpty()) {
                                // 1. 设置最后体重时间
                                view?.findViewById<ThemeTextView>(R.id.tv_last_weight_time)?.text = "00:00"
                                // 2. 设置体重线
                                view?.findViewById<ThemeTextView>(R.id.tv_weight_line)?.text = ("" + UserManager.getInstance().getUserInfo().weight).toString()
                                view?.findViewById<LineChart>(R.id.lc_specific_weight)?.clear()
                            } else {
                                showWeightData(weightData)
                                // 3. 设置LineChart并传入数据
                                val lineChart: LineChart = requireView().findViewById(R.id.lc_specific_weight)
                                setupWeightChart(lineChart, weightEntries)
                            }
                            cardView.visibility = View.VISIBLE
                            specificModel = setBitFlag(true, 7, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            if (position == 9 || position == 5 || position == 1) {
                cardView?.visibility = View.GONE
            } else if (position == 8 || position == 16 || position == 17) {
                // Positions 8, 16 and 17 need a non-null card here as well. Positions 9, 5 and 1
                // are skipped when it is missing.
                cardView!!.visibility = View.GONE
            } else {
                // Sleep and unknown positions become INVISIBLE, which keeps their layout space.
                // The named cards above use GONE and free it.
                cardView?.visibility = View.INVISIBLE
            }
        }
        // Update the SpHelper value after the conditional checks
        val finalSpecificModel = specificModel
        // This value is written on every call, including hide calls. It matches whatever
        // specificModel holds at that moment.
        SpHelper.put("HOME_FUNCTION_DEFAUL_EDIT", finalSpecificModel)
    }

}
