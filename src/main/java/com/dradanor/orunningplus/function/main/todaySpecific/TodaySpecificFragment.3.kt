package com.dradanor.orunningplus.function.main.todaySpecific

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.config.PermissionConfig
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.util.NumberUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Fragment behind the IcTodayView contract; it builds today's weight and sleep chart data and
 * drives the permission animation.
 */
class TodaySpecificFragment : BaseFragment(), IcTodayView {

    lateinit var mPresenter: IcTodayPresenter
    private var caloriesGoal = 0f
    lateinit var currUser: UserInfo // 用户信息
    private val weightEntries = mutableListOf<Entry>() // 体重数据
    private var sleepChartData: MutableList<SleepLineChartData> = mutableListOf()

    private var selectedDate = Date()

    private var dataLoaded = false

    private var isFirstLoad = false

    private var isRefreshing = false

    private fun loadHeartRateData() {
        var heartRateList: List<HeartRateBean>? = null
        viewLifecycleOwner.lifecycleScope.launch {
            heartRateList = HeartRateBean().queryAll()
        }
    }

    private fun loadWeightEntries(): List<Entry> {
        val weightUnit = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
        // Only records from the year of selectedDate are read, newest first, so a week that spans
        // New Year shows only the current year's part.
        val weightList = WeightBean().querySorted("date", Sort.DESCENDING) {
            equalTo("year", DateUtils.getYear(selectedDate))
        }
        val entries = ArrayList<Entry>()
        if (weightList.isNotEmpty()) {
            var reverseIndex = -1
            var index = -1
            for (bean in weightList) {
                // Because the list is sorted descending, this keeps the seven newest weigh-ins;
                // index 0 is the latest.
                if (++index < 7) {
                    // Unit 1 gives pounds, unit 2 gives stone notation, and any other value
                    // (including the default 0) keeps the stored figure.
                    val weight: Float = if (weightUnit == 1) {
                        bean.weightValue * 2.2045856f
                    } else if (weightUnit == 2) {
                        // stone.pounds notation, 14 lb per stone
                        val pounds = bean.weightValue * 2.2046225f
                        val poundsPerStone = 14f
                        val remainder = pounds % poundsPerStone
                        bean.weightValue
                        // Remainders up to 9 lb fit in one decimal digit, for example 80 kg ≈
                        // 176.37 lb ≈ 12 st 8.37 lb, which gives 12 + 0.837, shown as 12.8.
                        if (!(remainder.toString().toFloat() > 9.0f) && !(remainder.toString().toFloat() < -9.0f)) {
                            NumberUtil.format(remainder / 10 + (pounds - remainder) / poundsPerStone, "0.0")
                        } else {
                            // Remainders of 10 lb and above need two decimal digits, for example
                            // 12 st 12 lb gives 12.12. Below 11 lb the value is pinned to ".10",
                            // and above 13 lb it rounds up to the next whole stone.
                            val stones = remainder / 100 + (pounds - remainder) / poundsPerStone
                            val rounded = if (remainder < 11.0f) "${stones.toInt()}.10".toFloat()
                            else NumberUtil.format(stones, "0.00")
                            if (remainder > 13.0f) (stones.toInt() + 1).toString().toFloat() else rounded
                        }
                    } else {
                        bean.weightValue
                    }
                    entries.add(Entry(index.toFloat(), NumberUtil.format(weight, "0.00")))
                }
            }
            // oldest of the first seven goes first
            for (entry in entries) {
                // This mirrors the order so that x = 0 is the oldest of the seven and the last x
                // is the newest. reverseIndex 0 reads the last element of entries.
                if (++reverseIndex < 7) {
                    val position = entries.size - reverseIndex
                    weightEntries.add(Entry(reverseIndex.toFloat(), entries[position - 1].y))
                }
            }
        }
        return weightEntries
    }

    private fun loadSleepData(date: Date): HashMap<String, Any>? {
        var iTotalSleep: HashMap<String, Any>? = null
        val sdate = DateUtils.toQueryDate(date)

        // 计算今天的数据
        val todaySleepList = DataColorRepository.getSleepList(sdate)
        AppLogger.log("睡眠分段时间 $todaySleepList")

        val todayTotalSleep = DataColorRepository.getTotalSleep(sdate)
        AppLogger.log("查询睡眠 totalSleep  $todayTotalSleep")

        todayTotalSleep?.light?.let {
            sleepChartData.clear()
            val sleepDataList = mutableListOf<SleepData>()
            val sleepListAM = mutableListOf<SleepBean>()
            val sleepListPM = mutableListOf<SleepBean>()

            // A zero-mode segment at either end of the day is left out of the chart series.
            // Segments at hour 12 count as AM.
            todaySleepList.forEachIndexed { index, sleepBean ->
                if (!((index == 0 && sleepBean.sleepMode == 0)
                            || (index == todaySleepList.size - 1 && sleepBean.sleepMode == 0))
                ) {
                    sleepDataList.add(SleepData(sleepBean.sleepMode, sleepBean.subTime))
                    if (sleepBean.hour <= 12) {
                        sleepListAM.add(sleepBean)
                    } else {
                        sleepListPM.add(sleepBean)
                    }
                }
            }

            if (todaySleepList.isNotEmpty()) {
                // If the first segment was trimmed as zero-mode, the chart's start time comes from
                // the second segment so that it lines up with the first plotted bar.
                if (todaySleepList[0].sleepMode == 0 && todaySleepList.size > 1) {
                    sleepChartData.add(
                        SleepLineChartData(
                            sleepDataList, it.toFloat(), DateFormatter.date2Str(
                                todaySleepList[1].date,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        )
                    )
                } else {
                    sleepChartData.add(
                        SleepLineChartData(
                            sleepDataList, it.toFloat(), DateFormatter.date2Str(
                                todaySleepList[0].date,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        )
                    )
                }

                val lastSleepTime = DateUtils.formatTime(todayTotalSleep.date)

                (`_$_findCachedViewById`(R.id.tv_last_sleep_time) as ThemeTextView).text = lastSleepTime
            } else {
                // Placeholder with no segments, so the chart still has one element to draw when
                // there is a total but no segment list.
                sleepChartData.add(SleepLineChartData(null, 0.0f, null))

                (`_$_findCachedViewById`(R.id.tv_last_sleep_time) as ThemeTextView).text = "00:00"
            }
        } ?: run {
            // The list is cleared on every path before it is refilled, so repeated loads never
            // stack entries.
            sleepChartData.clear()
            sleepChartData.add(SleepLineChartData(null, 0.0f, null))
        }

        // The result is null whenever no total exists for the day. Otherwise it holds the keys
        // "totalSleep" and "sleepList".
        todayTotalSleep?.let { totalSleep ->
            iTotalSleep = HashMap<String, Any>().apply {
                this["totalSleep"] = totalSleep
                this["sleepList"] = todaySleepList
            }
            AppLogger.log("查询睡眠 返回有效数据  $iTotalSleep  it  $todayTotalSleep ")
        }

        return iTotalSleep
    }


    private fun styleBarChart(barChart: com.github.mikephil.charting.charts.BarChart?) {
        barChart?.let { it ->
            it.setDrawBarShadow(false)
            it.setDrawValueAboveBar(true)
            it.description.isEnabled = false
            it.setMaxVisibleValueCount(24)
            it.setPinchZoom(false)
            it.setDrawGridBackground(false)
            it.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setGranularity(1.0f)
                setAxisMinimum(-0.5f)
                setAxisMaximum(144.0f)
                setLabelCount(5)
                enableGridDashedLine(2.0f, 4.0f, 0.0f)
                setValueFormatter(XAxisDateFormatter())
                // Axis colours are set only when the theme has a globalTextColor. Otherwise they
                // stay at the chart's defaults.
                if (getThemeColor()?.globalTextColor != null) {
                    // Both flags are constant false, so the toolbarTextTitle branch is always the
                    // one taken.
                    if (isCustomTheme || isChartExpanded) {
                        textColor =
                            if (getThemeColor()?.globalTextColor == "" && TextUtils.isEmpty(
                                    getThemeColor()?.globalTextColor
                                )
                            ) R.color.white else Color.parseColor(getThemeColor()?.globalTextColor)
                        axisLineColor =
                            if (getThemeColor()?.globalTextColor == "" && TextUtils.isEmpty(
                                    getThemeColor()?.globalTextColor
                                )
                            ) R.color.white else Color.parseColor(getThemeColor()?.globalTextColor)
                    } else {
                        textColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                        axisLineColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                    }
                }
            }

            val leftAxis = barChart.axisLeft
            leftAxis.setLabelCount(10)
            leftAxis.apply {
                setDrawLabels(false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10.0f
                setAxisMinimum(-30.0f)
                setLabelCount(5)
                setAxisMaximum(0.0f)
                enableAxisLineDashedLine(5.0f, 5.0f, 0.0f)
            }
            // axisLeft is the same object as leftAxis, so setLabelCount(2) and setDrawLabels(true)
            // here replace the setLabelCount(10) and setDrawLabels(false) set above.
            val axisLeft = barChart.axisLeft
            axisLeft.setLabelCount(2)
            axisLeft.setDrawLabels(true)
            leftAxis.apply {
                textColor = 0
                setDrawGridLines(false)
                axisLineColor = 0
                // The trigger is globalTextColor, but the values come from homeCellBackColor and
                // navTextColor.
                getThemeColor()?.globalTextColor?.let {
                    if (isCustomTheme || isChartExpanded) {
                        textColor =
                            if (getThemeColor()?.homeCellBackColor == "" && TextUtils.isEmpty(
                                    getThemeColor()?.homeCellBackColor
                                )
                            ) R.color.white else Color.parseColor(
                                getThemeColor()?.homeCellBackColor
                            )
                        axisLineColor =
                            if (getThemeColor()?.navTextColor == "" && TextUtils.isEmpty(
                                    getThemeColor()?.navTextColor
                                )
                            ) R.color.white else Color.parseColor(
                                getThemeColor()?.navTextColor
                            )
                        gridColor =
                            if (getThemeColor()?.navTextColor == "" && TextUtils.isEmpty(
                                    getThemeColor()?.navTextColor
                                )
                            ) R.color.white else Color.parseColor(
                                getThemeColor()?.navTextColor
                            )

                    } else {
                        textColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                        axisLineColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                        gridColor = ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                    }
                }

            }
            it.axisRight.isEnabled = false
            it.legend.isEnabled = false
        }
    }

    fun isSameDay(date: Date): Boolean {
        return DateFormatter.getDay(date) == DateFormatter.getDay(selectedDate)
    }

    private var mpaFormat: String = ""
    private fun formatDate(date: Date): String {
        // Any value outside 0–2, including the default 3, falls through to day-first order.
        if (SpHelper.getInt("time_format", 3) == 0) {
            mpaFormat = "yyyy-MM-dd"
        } else if (SpHelper.getInt("time_format", 3) == 1) {
            mpaFormat = "yyyy-dd-MM"
        } else if (SpHelper.getInt("time_format", 3) == 2) {
            mpaFormat = "MM-dd-yyyy"

        } else {
            mpaFormat = "dd-MM-yyyy"

        }
        return DateFormatter.date2Str(date, mpaFormat)
    }
    private val isCustomTheme = false
    private val isChartExpanded = false
    private fun checkPermissions() {
        AppLogger.log("permissionStateTip: 检测权限")
        // A copy, so the version-specific additions never change the shared PermissionConfig list.
        val permissions2 = PermissionConfig.PERMISSIONS.toMutableList()
        // Each of these permissions exists only from the given API level, so it is checked only
        // there.
        if (Build.VERSION.SDK_INT >= 28) {
            permissions2.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= 26) {
            permissions2.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (Build.VERSION.SDK_INT >= 31) {
            permissions2.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        var permissions = true
        for (item in permissions2) {
            val noPermission = ContextCompat.checkSelfPermission(
                mActivity, item
            ) == PackageManager.PERMISSION_DENIED
            if (noPermission) {
                permissions = false
            }
        }
        // Before API 26 the battery check is skipped and counts as satisfied.
        var ignore = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var packageName: String = mActivity.packageName
            val pm: PowerManager =
                mActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
            ignore = pm.isIgnoringBatteryOptimizations(packageName)
        }
        val enabledListeners: String? = Settings.Secure.getString(
            mActivity.contentResolver,
            "enabled_notification_listeners"
        )
        // The setting is a list of component names, so a substring match is enough to find this
        // listener.
        var isEnabledNotification =
            enabledListeners != null && enabledListeners.contains(DialStorage.NOTIFICATION_LISTENER_NAME)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A device with no Bluetooth adapter counts the same as Bluetooth being off. The animation
        // shows if any single requirement is unmet.
        if (adapter?.isEnabled != true || !permissions || !ignore || !isEnabledNotification) {
            setPermissionAnimation(true)
        } else {
            setPermissionAnimation(false)
        }
    }

}
