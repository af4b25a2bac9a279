package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import androidx.cardview.widget.CardView
import com.github.mikephil.charting.data.Entry
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.function.main.todaySpecific.BpUpdateRunnable
import com.dradanor.orunningplus.function.main.todaySpecific.SleepUpdateRunnable
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.util.NumberUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

class TodaySpecificFragment : BaseFragment(), IcTodayView {

    companion object {
        const val DEFAULT_ITEM_COUNT = 0
    }

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    var dataLoaded: Boolean = false
    var sleepEnabled: Boolean = false
    //是否已经获取到了温度数据
    var hasTempData: Boolean = false
    //是否已经获取到了心率数据
    var hasHeartRateData: Boolean = false
    var hasPressureData: Boolean = false
    var weightEnabled: Boolean = false
    var hrEnabled: Boolean = false
    var bpEnabled: Boolean = false
    var spo2Enabled: Boolean = false
    var pressureEnabled: Boolean = false
    var sportEnabled: Boolean = false
    var hasBpData: Boolean = false
    var hasSpo2Data: Boolean = false
    var hasSleepData: Boolean = false
    var ecgEnabled: Boolean = false
    var hrvEnabled: Boolean = false

    var specificModel: Int = 0
    var presenter: IcTodayPresenter? = null
    var userInfo: UserInfo? = null
    var cycleTarget: Int = 0
    var caloriesGoal: Float = 0f
    var spotGoal: Float = 0f
    var sportBean: SportBean? = null

    val heartEntries: MutableList<Entry> = ArrayList()
    val avgEntries: MutableList<Entry> = ArrayList()
    val tempEntries: MutableList<Entry> = ArrayList()
    var currentDate: Date = Date()
    var sleepChartData: MutableList<SleepLineChartData> = ArrayList()
    var bpList: MutableList<BPBean> = ArrayList()

    /**
     * Theme and night flags are read once when the fragment is created, so later theme changes do
     * not reach this instance.
     */
    val blackTheme: Boolean = ThemeManager.getInstance().isNightTheme()
    val whiteTheme: Boolean = ThemeManager.getInstance().isWhiteTheme()
    val colorTheme: Boolean = ThemeManager.getInstance().isColorTheme()
    val defaultTheme: Boolean = ThemeManager.getInstance().isLightMode()
    val isNight: Boolean = SpHelper.getBoolean("IS_NIGHT", false)

    init {
        UserManager.getInstance().getUserInfo()
    }

    var dateTimePattern: String = "HH:mm yyyy-MM-dd"
    var datePattern: String = "yyyy-MM-dd"
    var supportHr: Boolean = SpHelper.getBoolean("device_support_hr", false)

    override fun showSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {
        (`_$_findCachedViewById`(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        if (sleepEnabled) {
            (`_$_findCachedViewById`(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        } else {
            (`_$_findCachedViewById`(R.id.cv_specific_sleep) as CardView?)?.visibility = View.GONE
        }
        // Until data has loaded, the sleep card stays visible whatever sleepEnabled says.
        if (!dataLoaded) {
            (`_$_findCachedViewById`(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        }
        (`_$_findCachedViewById`(R.id.tv_specific_sleep_hour) as ThemeTextView?)?.text = "0"
        (`_$_findCachedViewById`(R.id.tv_specific_sleep_min) as ThemeTextView?)?.text = "0"
        // With no total, nothing is posted and the hour and minute fields keep the "0" set above.
        if (totalMinutes != null) {
            // If the fragment has no activity, the update is dropped.
            activity?.runOnUiThread(SleepUpdateRunnable(this, totalMinutes))
        }
    }

    override fun showTemp(bean: TempBean, minTemp: Float, maxTemp: Float) {
        val tempCard = `_$_findCachedViewById`(R.id.cv_specific_temp) as CardView?
        if (tempCard != null && tempCard.visibility == View.GONE) {
            // The card is re-evaluated only while it is hidden; once visible, later calls leave
            // both the card and the stored flag alone.
            if (hasTempData) {
                (`_$_findCachedViewById`(R.id.cv_specific_temp) as CardView?)?.visibility = View.VISIBLE
                // bit 2 of SPECIFIC_MODEL stands for the temperature card
                specificModel = setBitFlag(true, 2, specificModel)
                // Saved right after the bit is set, so the stored model always includes the newly
                // shown temperature card.
                SpHelper.put("SPECIFIC_MODEL", specificModel)
            } else {
                (`_$_findCachedViewById`(R.id.cv_specific_temp) as CardView?)?.visibility = View.GONE
            }
        }
        var temp = bean.temp
        val date = bean.date
        if (date != null) {
            DateUtils.formatDate(date)
            (`_$_findCachedViewById`(R.id.tv_last_temp_time) as ThemeTextView?)?.text = timeFormatData(date)
        }
        // Only a stored value of 1 converts to Fahrenheit; any other value, including the default
        // 0, shows bean.temp unchanged with the Celsius unit.
        if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // Celsius to Fahrenheit
            temp = temp * 1.8f + 32
            // If formatting throws, the value goes through NumberFormatUtil with pattern "0.0"
            // behind a leading space, and the unit label is still set.
            try {
                val format = DecimalFormat("#.#")
                // FLOOR with "#.#" truncates to at most one decimal instead of rounding. For
                // example, 36.8 °C becomes 98.24 and shows as "98.2", and a whole value such as
                // 98.0 shows as "98".
                format.roundingMode = RoundingMode.FLOOR
                (`_$_findCachedViewById`(R.id.tv_temp_line) as ThemeTextView?)?.text = format.format(temp)
                (`_$_findCachedViewById`(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            } catch (e: Exception) {
                (`_$_findCachedViewById`(R.id.tv_temp_line) as ThemeTextView?)?.text =
                    " " + NumberUtil.format(temp, "0.0")
                (`_$_findCachedViewById`(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            }
        } else {
            try {
                val format = DecimalFormat("#.#")
                format.roundingMode = RoundingMode.FLOOR
                (`_$_findCachedViewById`(R.id.tv_temp_line) as ThemeTextView?)?.text = format.format(temp)
                (`_$_findCachedViewById`(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            } catch (e: Exception) {
                (`_$_findCachedViewById`(R.id.tv_temp_line) as ThemeTextView?)?.text =
                    " " + NumberUtil.format(temp, "0.0")
                (`_$_findCachedViewById`(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            }
        }
        // temp holds the converted value here, so the log shows the displayed number rather than
        // the raw bean value.
        AppLogger.log("showTemp $bean++$temp")
    }

    override fun showBloodPressure(curr: BPBean, index: Int, size: Int) {
        // Like the sleep update, this runs on the UI thread only while an activity is attached.
        activity?.runOnUiThread(BpUpdateRunnable(this, curr, curr))
    }
}
