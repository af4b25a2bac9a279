/*
 * Runs the home page that shows one day of watch readings, as a fragment that also acts as the
 * presenter's view. Sleep, heart rate, temperature, blood oxygen, blood pressure, stress, weight,
 * sport and female-cycle cards are filled from stored Realm records and from presenter callbacks.
 * initView decides which cards show from a saved bit mask (specificModel, stored as
 * SPECIFIC_MODEL) and from enable flags read in readCardChoice. It then calls loadDataForDate,
 * builds the charts, wires the listeners and applies theme colours. loadDataForDate is the main
 * data path: it sets selectedDate, queries each type for that day and redraws, and date picks,
 * activity results and some event bus messages run it again. The presenter must be created in
 * initInjector before getPresenter is used, and event bus registration follows onStart and
 * onDestroyView.
 */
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
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.bean.GpsBean
import com.vicpin.krealmextensions.query
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.manager.GpsQueryById
import com.dradanor.orunningplus.utils.DecimalUtils
import com.dradanor.orunningplus.utils.PaceUtils
import java.util.Locale
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.config.PermissionConfig
import com.dradanor.orunningplus.manager.DataColorRepository
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.coroutines.launch
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.github.mikephil.charting.charts.LineChart
import com.dradanor.orunningplus.function.main.todaySpecific.linChart.HomeLinChartLayout
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.HomePageBPVIew
import com.dradanor.orunningplus.view.Progress.ProgressCircle
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.function.main.todaySpecific.TimeAxisFormatter
import com.dradanor.orunningplus.utils.ImageUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayPresenterImpl
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.SpecificSettings
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.ArrayList
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.function.womensHealth.history.MenstruationHistoryBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.function.main.todaySpecific.BoUpdateRunnable
import com.dradanor.orunningplus.function.main.todaySpecific.StepUpdateRunnable
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ResourceHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IcTodayView, so the presenter reaches the page only through the show… and
 * setCardVisibility overrides below. Many fields are public vars because the fragment itself is
 * passed to listener and runnable classes such as TodayRefreshListener, SleepUpdateRunnable and
 * the click listeners. Most card state is plain Boolean flags set from stored preferences, and the
 * charts are fed from mutable lists the fragment owns and refills in place.
 */
class TodaySpecificFragment : BaseFragment(), IcTodayView {

    companion object {
        const val DEFAULT_ITEM_COUNT = 0
    }

    /**
     * Backs findCachedViewById at the end of the document, mapping a view id to the view found the
     * first time. Entries are never checked against the current layout, so onDestroyView clears
     * the map; otherwise a recreated view would get views from the destroyed layout.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** The presenter the page loads its days through (created in initInjector). */
    fun getPresenter(): IcTodayPresenter = presenter

    /**
     * Bit 5 of the enable flags, set in readCardChoice, again at the end of initView and in the
     * menstrual-cycle event. showSleep makes the sleep card visible whenever this is false,
     * whatever sleepEnabled says.
     */
    var dataLoaded: Boolean = false
    /**
     * Sleep card switch and bit 1 of specificModel. initView sets it true in both branches
     * whenever hasSleepData holds; it stays false only when the remote config gate is off.
     */
    var sleepEnabled: Boolean = false
    //是否已经获取到了温度数据
    var hasTempData: Boolean = false
    //是否已经获取到了心率数据
    var hasHeartRateData: Boolean = false
    /**
     * Filled by readCardChoice from bit 6 of the enable flags, or left true when showSpecial is
     * off. setCardVisibility(16) builds the stress bar chart only while it is true and hides the
     * card otherwise.
     */
    var hasPressureData: Boolean = false
    /**
     * Bit 7 of specificModel. initView sets it from the same remote config test as hasSleepData,
     * but only in the branch taken when a mask was saved or cycle support is off; otherwise it
     * stays false and the weight card is hidden.
     */
    var weightEnabled: Boolean = false
    var hrEnabled: Boolean = false
    /**
     * Bit 4 of specificModel; initView shows or hides the blood pressure card by it.
     */
    var bpEnabled: Boolean = false
    var spo2Enabled: Boolean = false
    /**
     * Bit 6 of specificModel; initView shows or hides the stress card (cv_pressure) by it.
     */
    var pressureEnabled: Boolean = false
    /**
     * Bit 0 of specificModel in initView; the heart card also sets bit 0 in showHeartRate and
     * setCardVisibility(1).
     */
    var sportEnabled: Boolean = false
    var hasBpData: Boolean = false
    /**
     * Bit 2 of specificModel. initView uses it to show or hide the temperature card, the same bit
     * that showTemp and setCardVisibility(5) set for that card.
     */
    var hasSpo2Data: Boolean = false
    /**
     * Set in initView from the remote config string weight_mgmt_status. In setCardVisibility every
     * show branch first makes the card visible and applies its own enable check only while this is
     * true, so with the gate off all requested cards simply stay visible.
     */
    var hasSleepData: Boolean = false
    var ecgEnabled: Boolean = false
    var hrvEnabled: Boolean = false

    /**
     * Bit mask of shown cards: bit 0 sport or heart, 1 sleep, 2 temperature, 3 blood oxygen, 4
     * blood pressure, 6 stress, 7 weight. No code here sets bit 5. It is updated only through
     * setBitFlag and written under SPECIFIC_MODEL, through SpecificSettings, and under
     * HOME_FUNCTION_DEFAUL_EDIT at the end of setCardVisibility. Example: sleep and stress on
     * gives 2 + 64 = 66.
     */
    var specificModel: Int = 0
    var cycleTarget: Int = 0
    /**
     * Copied from the user's calorie goal in readCardChoice, together with stepGoal and
     * distanceGoal.
     */
    var caloriesGoal: Float = 0f
    var spotGoal: Float = 0f
    /**
     * The last workout given to showSpecificSport; it is replaced on every non-null call and left
     * unchanged when the item is null.
     */
    var sportBean: SportBean? = null

    /**
     * Heart chart points. loadDataForDate clears it before starting the heart chart coroutine, and
     * initView hands it to setupHeartChart.
     */
    val heartEntries: MutableList<Entry> = ArrayList()
    val avgEntries: MutableList<Entry> = ArrayList()
    /**
     * Temperature chart points, x = minute of day / 10 and y = temperature. showTempData rebuilds
     * it and setupHeartChart draws it; the list is cleared on every day switch and on unbinding.
     */
    val tempEntries: MutableList<Entry> = ArrayList()
    var currentDate: Date = Date()
    /**
     * After loadSleepData or the unbound reset it always holds exactly one SleepLineChartData. A
     * no-sleep day is the placeholder SleepLineChartData(null, 0, null), which HomeLinChartLayout
     * receives through setChartData.
     */
    var sleepChartData: MutableList<SleepLineChartData> = ArrayList()
    var bpList: MutableList<BPBean> = ArrayList()

    /**
     * These five theme flags are read once when the fragment object is built, so a theme switch
     * made while this instance lives is not seen by them.
     */
    val blackTheme: Boolean = ThemeManager.getInstance().isNightTheme()
    val whiteTheme: Boolean = ThemeManager.getInstance().isWhiteTheme()
    val colorTheme: Boolean = ThemeManager.getInstance().isColorTheme()
    val defaultTheme: Boolean = ThemeManager.getInstance().isLightMode()
    val isNight: Boolean = SpHelper.getBoolean("IS_NIGHT", false)

    /**
     * The returned user info is not kept here; readCardChoice reads it again into userInfo, and
     * several methods call getUserInfo directly for the weight label.
     */
    init {
        UserManager.getInstance().getUserInfo()
    }

    var dateTimePattern: String = "HH:mm yyyy-MM-dd"
    var datePattern: String = "yyyy-MM-dd"
    /**
     * Read once at construction. showHeartRate needs it together with hasHeartRateData to reveal a
     * hidden heart card, while setCardVisibility(1) reads the same preference key fresh into
     * cycleSupported instead.
     */
    var supportHr: Boolean = SpHelper.getBoolean("device_support_hr", false)

    /**
     * Shows the sleep card and posts the minute values to the UI thread. The three visibility
     * writes run in order, so the card ends visible when sleepEnabled is true or dataLoaded is
     * false, and gone only when sleepEnabled is false and dataLoaded is true. Both number fields
     * are reset to 0 first; deepMinutes and lightMinutes are not read.
     */
    override fun showSleep(totalMinutes: Int?, deepMinutes: Int?, lightMinutes: Int?) {
        (findCachedViewById(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        if (sleepEnabled) {
            (findCachedViewById(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        } else {
            (findCachedViewById(R.id.cv_specific_sleep) as CardView?)?.visibility = View.GONE
        }
        if (!dataLoaded) {
            (findCachedViewById(R.id.cv_specific_sleep) as CardView?)?.visibility = View.VISIBLE
        }
        (findCachedViewById(R.id.tv_specific_sleep_hour) as ThemeTextView?)?.text = "0"
        (findCachedViewById(R.id.tv_specific_sleep_min) as ThemeTextView?)?.text = "0"
        // A null total leaves both fields showing 0. Without an attached activity, activity is
        // null and the runnable is not posted either, so the zeros stay.
        if (totalMinutes != null) {
            activity?.runOnUiThread(SleepUpdateRunnable(this, totalMinutes))
        }
    }

    /**
     * Updates the temperature card from the latest reading. A card that is currently GONE is
     * revealed and bit 2 stored only when hasTempData holds; a visible card is never hidden here.
     * The value is then printed in Celsius or Fahrenheit by CURR_UNIT_TEMP, and the reading time
     * goes through timeFormatData. minTemp and maxTemp are not read.
     */
    override fun showTemp(bean: TempBean, minTemp: Float, maxTemp: Float) {
        val tempCard = findCachedViewById(R.id.cv_specific_temp) as CardView?
        if (tempCard != null && tempCard.visibility == View.GONE) {
            if (hasTempData) {
                (findCachedViewById(R.id.cv_specific_temp) as CardView?)?.visibility = View.VISIBLE
                // bit 2 of SPECIFIC_MODEL stands for the temperature card
                specificModel = setBitFlag(true, 2, specificModel)
                SpHelper.put("SPECIFIC_MODEL", specificModel)
            } else {
                (findCachedViewById(R.id.cv_specific_temp) as CardView?)?.visibility = View.GONE
            }
        }
        var temp = bean.temp
        val date = bean.date
        if (date != null) {
            // Its result is not used; the label text comes from timeFormatData on the next line,
            // which follows the time_format setting.
            DateUtils.formatDate(date)
            (findCachedViewById(R.id.tv_last_temp_time) as ThemeTextView?)?.text = timeFormatData(date)
        }
        // 1 selects Fahrenheit; any other value, including the default 0, keeps Celsius. The
        // stored bean value is treated as Celsius in both cases.
        if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // Celsius to Fahrenheit
            temp = temp * 1.8f + 32
            // Worked example: 36.6 °C becomes 36.6 × 1.8 + 32 = 97.88, and FLOOR rounding with
            // "#.#" prints 97.8, not 97.9. If formatting throws, the catch prints NumberUtil's
            // "0.0" form behind a leading space, with the same unit label.
            try {
                val format = DecimalFormat("#.#")
                format.roundingMode = RoundingMode.FLOOR
                (findCachedViewById(R.id.tv_temp_line) as ThemeTextView?)?.text = format.format(temp.toBigDecimal())
                (findCachedViewById(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            } catch (e: Exception) {
                (findCachedViewById(R.id.tv_temp_line) as ThemeTextView?)?.text =
                    " " + NumberUtil.format(temp, "0.0")
                (findCachedViewById(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            }
        } else {
            // Celsius path. "#.#" with FLOOR drops extra digits without rounding up, so 37.29
            // shows 37.2, and a whole value like 37.0 shows as 37 because "#" omits a zero
            // fraction.
            try {
                val format = DecimalFormat("#.#")
                format.roundingMode = RoundingMode.FLOOR
                (findCachedViewById(R.id.tv_temp_line) as ThemeTextView?)?.text = format.format(temp.toBigDecimal())
                (findCachedViewById(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            } catch (e: Exception) {
                (findCachedViewById(R.id.tv_temp_line) as ThemeTextView?)?.text =
                    " " + NumberUtil.format(temp, "0.0")
                (findCachedViewById(R.id.tv_temp_line_temperature) as ThemeTextView?)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            }
        }
        AppLogger.log("showTemp $bean++$temp")
    }

    /**
     * Posts BpUpdateRunnable with curr as both bean arguments, so the runnable works from the bean
     * alone; systolic and diastolic are not read here. Nothing is posted while the fragment has no
     * activity.
     */
    override fun showBloodPressure(curr: BPBean, systolic: Int, diastolic: Int) {
        activity?.runOnUiThread(BpUpdateRunnable(this, curr, curr))
    }

/**
 * This is a val fixed at false in a final class, so the kcal row is never hidden by it.
 */
val hideKcal: Boolean = false
/**
 * Gates the average heart rate row of the sport card and the heart card in setCardVisibility(1).
 * initView sets it from SpecificSettings.isCycleSupported, and setCardVisibility(1) overwrites it
 * from the device_support_hr preference.
 */
var cycleSupported: Boolean = false

/**
 * Fills the sport card from one workout. A null item hides the card and returns. Otherwise the
 * card is shown, the shared rows are written (title date, distance and unit, calories, duration,
 * average heart rate, pace and pace unit), and the when on model sets icons, title text and
 * colour. For model 6 without GPS points, and for every listed model above 6, calories replace the
 * distance. requireView throws IllegalStateException when no view exists, unlike the view?. calls
 * of the null path.
 */
override fun showSpecificSport(item: SportBean?) {
    if (item == null) {
        view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.GONE
        return
    }

    // pace is only ever passed as the first argument of DecimalUtils.formatDecimal with the
    // calorie value; the pace text itself comes from PaceUtils.formatPace further down.
    var pace = "0.00"
    var showDistance = "0.00"
    showDistance = DecimalUtils.formatDecimal(showDistance, item.distance)
    var calor = "0.00"
    view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.VISIBLE

    when (item.model) {
        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 16, 17, 18, 19, 20, 21, 27, 28, 29, 30, 31, 23 -> {
            calor = DecimalUtils.formatDecimal(calor, item.calories)
        }
    }

    DateUtils.formatSeconds(item.sportTime.toInt())

    // Stores the item in the field; the local val of the same name on the next line shadows the
    // field for the rest of the method, so later reads see this item either way.
    sportBean = item
    val sportBean = item
    val disRate: String
    // The distance's unit follows PaceUtils.isMetric(): the km or imperial unit string. Both
    // strings come from the application context, not the fragment, so they do not depend on the
    // fragment being attached.
    if (PaceUtils.isMetric()) {
        disRate = OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
    } else {
        disRate = OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
    }
    // The title date uses the fixed pattern "yyyy-MM-dd HH:mm", not the time_format preference
    // that formatDate and timeFormatData follow.
    requireView().findViewById<ThemeTextView>(R.id.tv_title_sport_time).text =
        DateFormatter.format(sportBean.date, "yyyy-MM-dd HH:mm")
    // Distance text comes from PaceUtils.formatDistance, which takes the raw distance; the unit
    // label beside it is chosen separately through isMetric above.
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text = PaceUtils.formatDistance(sportBean.distance)
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text = disRate
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_kcal).text =
        DecimalUtils.formatDecimal(pace, sportBean.calories)
    if (hideKcal) {
        requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
    }
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_time).text = DateUtils.formatSportTime(sportBean.sportTime)


    // or is Kotlin's non-short-circuit Boolean or, so both sides are evaluated. The row hides when
    // cycle support is off or the average is 0 or less. No branch here sets the row back to
    // VISIBLE, so with a positive average it keeps the visibility a previous call or the layout
    // gave it.
    if (!cycleSupported or (sportBean.avgHeart <= 0)) {
        requireView().findViewById<LinearLayout>(R.id.ll_heartrate).visibility = View.GONE
    } else {
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_hr).text = sportBean.avgHeart.toString()
    }
    // Pace is computed only when both distance and duration are positive; otherwise the fixed
    // placeholder 00'00" is shown. Example: a walk with distance 0 shows 00'00" even with a long
    // duration.
    if (sportBean.distance > 0 && sportBean.sportTime > 0) {
        var vaceBean = PaceUtils.formatPace(sportBean.distance, sportBean.sportTime)
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_pace).text = vaceBean
    } else {
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_pace).text = "00'00\""
    }
    // The pace unit follows the same isMetric test as the distance unit, so both labels switch
    // together when the unit setting changes.
    requireView().findViewById<ThemeTextView>(R.id.ttv_pace_unit).text = OSportApplciation.getContext().resources.getString(
        if (PaceUtils.isMetric()) R.string.sport_chart_pace_unit_km else R.string.sport_chart_pace_unit)


    // Models 1 to 5 keep the distance and pace rows. Model 6 decides by its GPS points. All other
    // listed models (7 to 23 and 27 to 31) print calories in the distance slot with an upper-cased
    // calorie unit and hide the pace and kcal rows. An unlisted model only logs, so icons and
    // texts from an earlier workout stay on the card.
    when (sportBean.model) {

        // Models 1 to 5 do not touch the pace or kcal rows, so if an earlier calorie-type workout
        // hid them they stay hidden here.
        1 -> { //walking
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_walking_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_walking)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_walk)

                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk))
            }
        }
        2 -> { //run
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_running_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_running)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_run)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun))
            }

        }
        3 -> { //runIndoor
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_run_indoor_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_runindoor)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_runindoor)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)) }
        }
        4 -> {   //hiking
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_hiking_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_hiking)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_hiking)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)) }
        }
        5 -> {     //crossCountry
            // Cross-country reuses the running icons and the run colour; only the title string
            // differs from model 2.
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_running_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_running)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cross_run)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)) }
        }
        6 -> {

            // cycling without recorded GPS points shows calories instead of distance
            val result = GpsBean().query(GpsQueryById(sportBean.id))
            // GpsQueryById selects the stored GPS points of this workout by its id. An empty
            // result means no route points are stored, and the card then shows calories instead of
            // distance.
            val disable = result.isEmpty()
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_cycling_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_cycling)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cycing)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportCyc))
            }
            if (disable) {
                requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
                requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                    DecimalUtils.formatDecimal(pace, sportBean.calories)

                // Locale.ROOT makes the upper-casing independent of the device language; with a
                // Turkish locale, for example, a lowercase i would otherwise become a dotted
                // capital İ.
                requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                    OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            } else {
                // With GPS points the pace and kcal rows are set visible again, since a
                // calorie-type workout shown earlier may have hidden them; kcal is restored only
                // while hideKcal is false.
                requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.VISIBLE
                if (!hideKcal) {
                    requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.VISIBLE
                }
            }
        }
        // Swimming also shows calories in the distance slot and hides both pace and kcal rows, the
        // same layout as the ball and gym models that follow.
        7 -> { //swim
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_swimming_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_swimming)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
               it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_swim)
               it. setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.colorSportSwim
                    )
                )
            }

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

        }
        // From here on every case has the same shape: its own large and small icon, title string
        // and colour, then pace row hidden, calories in the distance slot and kcal row hidden.
        // Colours are shared between sports, for example badminton uses the walking colour.
        8 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_badminton)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_badminton_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_badminton)

                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk))
            }

            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        9 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_baseball)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_baseball_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_baseball)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        10 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_basketball)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_basketball_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_basketball)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        11 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_football)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_football_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_football)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking))
            }

            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        12 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_skipping)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_skipping_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_skipping)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        13 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_tabletennis)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_tabletennis_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_tabletennis)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        14 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_volleyball)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_volleyball_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_volleyball)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        15 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_yoga)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_yoga_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_yoga)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        16 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_tennis)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_tennis)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_tennis)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        17 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_rower)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_rower_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_rower)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        18 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_elliptical)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_elliptical_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_elliptical)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        19 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_stair_climber)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_stair_climber_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_stairClimber)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        20 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_workout)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_workout_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_workout)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        21 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_golf)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_golf_small)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_golf)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        22 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_gym)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_gym)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_gym)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        27 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_spinning)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_spinning)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_spinning)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        28 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_pilates)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_pilates)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_pilates)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        29 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_aerobic_exercises)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_aerobic_exercise)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_aerobic_exercises)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        30 -> {
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_boxing)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_boxing)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_boxing)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        // Skating follows the same calorie layout as the other non-distance models.
        31 -> {//滑冰
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_skating)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_skating)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_skating)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        // Model 23 appears after 31 in the when but matches by value, so the order of cases has no
        // effect.
        23 -> {//板球
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_cricket)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_type_cricket)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cricket)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        else ->
            AppLogger.log("未知运动  "+sportBean.model)
    }

}



    lateinit var mPresenter: IcTodayPresenter
    lateinit var currUser: UserInfo // 用户信息



    private var isFirstLoad = false

    private var isRefreshing = false

    /**
     * Starts loadHeartRateChart in the view lifecycle's coroutine scope with an empty
     * Ref.ObjectRef, so the work is cancelled when the view is destroyed. viewLifecycleOwner
     * throws IllegalStateException when no view exists, so callers (setCardVisibility(1) and
     * loadDataForDate) must run while the view is alive.
     */
    private fun loadHeartRateData() {
        viewLifecycleOwner.lifecycleScope.launch {
            loadHeartRateChart(Ref.ObjectRef())
        }
    }

    /**
     * Builds up to seven weight chart points from every record of selectedDate's year, read newest
     * first, and appends them to weightEntries oldest first with x = 0 to 6, returning that same
     * list. CURR_UNIT_WEIGHT 1 multiplies kilograms by 2.2045856, 2 uses stone notation, anything
     * else keeps kilograms. It appends without clearing, so callers clear weightEntries first, as
     * showWeightData does.
     */
    private fun loadWeightEntries(): List<Entry> {
        val weightUnit = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
        val weightList = WeightBean().querySorted("date", Sort.DESCENDING) {
            equalTo("year", DateUtils.getYear(selectedDate))
        }
        val entries = ArrayList<Entry>()
        if (weightList.isNotEmpty()) {
            var reverseIndex = -1
            var index = -1
            for (bean in weightList) {
                // Only the first seven records, the newest of the year, are converted; the loop
                // keeps running over the rest without adding them.
                if (++index < 7) {
                    val weight: Float = if (weightUnit == 1) {
                        bean.weightValue * 2.2045856f
                    } else if (weightUnit == 2) {
                        // stone.pounds notation, 14 lb per stone
                        val pounds = bean.weightValue * 2.2046225f
                        val poundsPerStone = 14f
                        val remainder = pounds % poundsPerStone
                        bean.weightValue
                        // Stone notation puts the leftover pounds after the point. Below 9.5 lb
                        // they are divided by 10: 80 kg is 176.37 lb, 168 of it is 12 stone,
                        // remainder 8.37, giving 12 + 0.837 = 12.837 before the "0.0" formatting.
                        // The toString().toFloat() round trip gives back the same Float.
                        if (!(remainder.toString().toFloat() >= 9.5f) && !(remainder.toString().toFloat() <= -9.5f)) {
                            NumberUtil.format(remainder / 10 + (pounds - remainder) / poundsPerStone, "0.0")
                        } else {
                            // From 9.5 lb on: below 11 lb the value is forced to N.10 (87 kg,
                            // remainder about 9.8, gives 13.1); 11 to 13 lb use remainder / 100
                            // (88 kg, remainder about 12.0, gives 13.12); above 13 lb it rounds up
                            // to the next whole stone (82.5 kg, remainder about 13.9, gives 13.0).
                            val stones = remainder / 100 + (pounds - remainder) / poundsPerStone
                            val rounded = if (remainder < 11.0f) "${stones.toInt()}.10".toFloat()
                            else NumberUtil.format(stones, "0.00")
                            if (remainder > 13.0f) (stones.toInt() + 1).toString().toFloat() else rounded
                        }
                    } else {
                        bean.weightValue
                    }
                    // x is the position in the newest-first list, 0 for the newest record; the y
                    // value is formatted once more with "0.00".
                    entries.add(Entry(index.toFloat(), NumberUtil.format(weight, "0.00")))
                }
            }
            // oldest of the first seven goes first
            for (entry in entries) {
                // entries never holds more than seven points, so the test always passes. position
                // walks from the end: with three points, reverseIndex 0 takes entries[2], 1 takes
                // entries[1] and 2 takes entries[0], so the oldest ends at x = 0.
                if (++reverseIndex < 7) {
                    val position = entries.size - reverseIndex
                    weightEntries.add(Entry(reverseIndex.toFloat(), entries[position - 1].y))
                }
            }
        }
        // Returns the field itself; later clears in loadDataForDate or showWeightData empty the
        // list a caller got from here.
        return weightEntries
    }

    /**
     * Reads the day's sleep segments and total through DataColorRepository, rebuilds
     * sleepChartData as exactly one SleepLineChartData and sets the last-sleep label. It returns a
     * map with keys totalSleep and sleepList, or null when there is no total; loadDataForDate uses
     * only the change to sleepChartData. The as ThemeTextView casts are non-null, so the label
     * view must exist when a light value is present.
     */
    private fun loadSleepData(date: Date): HashMap<String, Any>? {
        var iTotalSleep: HashMap<String, Any>? = null
        val sdate = DateUtils.toQueryDate(date)

        // 计算今天的数据
        val todaySleepList = DataColorRepository.getSleepList(sdate)
        AppLogger.log("睡眠分段时间 $todaySleepList")

        val todayTotalSleep = DataColorRepository.getTotalSleep(sdate)
        AppLogger.log("查询睡眠 totalSleep  $todayTotalSleep")

        // The chart entry is built only when the total has a non-null light value; that value, it,
        // becomes the entry's second argument as a Float. A missing total or light value goes to
        // the run block and leaves the single empty placeholder.
        todayTotalSleep?.light?.let {
            sleepChartData.clear()
            val sleepDataList = mutableListOf<SleepData>()
            val sleepListAM = mutableListOf<SleepBean>()
            val sleepListPM = mutableListOf<SleepBean>()

            // A first or last segment with sleepMode 0 is left out, so awake time at either edge
            // does not start or end the chart; mode-0 segments in the middle stay. Kept segments
            // with hour 12 or less go to the AM list and later ones to the PM list.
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
                // When the first segment was left out as awake, the start time is taken from the
                // second segment, the first one actually drawn. A single segment with mode 0 goes
                // to the else branch: an empty data list with that segment's date.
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

                // The last-sleep label shows the time of the total record, not of the last
                // segment.
                val lastSleepTime = DateUtils.formatTime(todayTotalSleep.date)

                (findCachedViewById(R.id.tv_last_sleep_time) as ThemeTextView).text = lastSleepTime
            } else {
                // A light value but no segments gives the placeholder entry and 00:00 in the
                // label.
                sleepChartData.add(SleepLineChartData(null, 0.0f, null))

                (findCachedViewById(R.id.tv_last_sleep_time) as ThemeTextView).text = "00:00"
            }
        } ?: run {
            sleepChartData.clear()
            sleepChartData.add(SleepLineChartData(null, 0.0f, null))
        }

        // The map is returned whenever a total exists, even when its light value was null and the
        // chart got only the placeholder.
        todayTotalSleep?.let { totalSleep ->
            iTotalSleep = HashMap<String, Any>().apply {
                this["totalSleep"] = totalSleep
                this["sleepList"] = todaySleepList
            }
            AppLogger.log("查询睡眠 返回有效数据  $iTotalSleep  it  $todayTotalSleep ")
        }

        return iTotalSleep
    }


    /**
     * Styles the blood oxygen bar chart: no shadow or description, x slots from -0.5 to 144, a
     * left axis from -30 to 0 for downward bars, no right axis or legend, and theme colours when a
     * global text colour exists. showBloodOxygenChart calls it after each data update and initView
     * once at start, so the settings are reapplied every time.
     */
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
                // -0.5 with granularity 1 centres bar 0 on the first slot; 144 is 24 hours × 6
                // ten-minute slots, matching x = minute of day / 10 in showBloodOxygenChart.
                setAxisMinimum(-0.5f)
                setAxisMaximum(144.0f)
                setLabelCount(5)
                enableGridDashedLine(2.0f, 4.0f, 0.0f)
                setValueFormatter(XAxisDateFormatter())
                // Axis colours are set only when the theme has a global text colour. isCustomTheme
                // and isChartExpanded are vals fixed at false, so the toolbarTextTitle branch is
                // the one that runs.
                if (getThemeColor()?.globalTextColor != null) {
                    if (isCustomTheme || isChartExpanded) {
                        textColor =
                            if (TextUtils.isEmpty(
                                    getThemeColor()?.globalTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor)
                        axisLineColor =
                            if (TextUtils.isEmpty(
                                    getThemeColor()?.globalTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.globalTextColor)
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
                // -30 to 0 fits bars of -(100 - reading): 95 % plots at -5, and 70 % or lower
                // reaches the axis minimum.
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
                // 0 is a fully transparent colour int, so the left labels and axis line stay
                // invisible unless the theme block below assigns colours.
                textColor = 0
                setDrawGridLines(false)
                axisLineColor = 0
                // With both flags false the else branch runs: white label text and
                // toolbarTextTitle for axis line and grid.
                getThemeColor()?.globalTextColor?.let {
                    if (isCustomTheme || isChartExpanded) {
                        textColor =
                            if (TextUtils.isEmpty(
                                    getThemeColor()?.homeCellBackColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                                getThemeColor()?.homeCellBackColor
                            )
                        axisLineColor =
                            if (TextUtils.isEmpty(
                                    getThemeColor()?.navTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                                getThemeColor()?.navTextColor
                            )
                        gridColor =
                            if (TextUtils.isEmpty(
                                    getThemeColor()?.navTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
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

    /**
     * Compares only what DateFormatter.getDay returns for the argument and for selectedDate. Event
     * handlers pass an update's own date or the current time, so the result depends on getDay's
     * output alone.
     */
    fun isSameDay(date: Date): Boolean {
        return DateFormatter.getDay(date) == DateFormatter.getDay(selectedDate)
    }

    private var mpaFormat: String = ""
    /**
     * Maps time_format to a date pattern: 0 yyyy-MM-dd, 1 yyyy-dd-MM, 2 MM-dd-yyyy, and anything
     * else, including the default 3, dd-MM-yyyy. The pattern is also kept in mpaFormat.
     * timeFormatData uses the same mapping with HH:mm in front.
     */
    private fun formatDate(date: Date): String {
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
    /**
     * Decides whether the permission hint icon blinks. It blinks when Bluetooth is off or absent,
     * any required permission is denied, the app is not exempt from battery optimisation, or the
     * notification listener is not enabled; otherwise the icon is hidden. It runs at the end of
     * initView and on the authorize_complete and bluetooth_enabled_change events.
     */
    private fun checkPermissions() {
        AppLogger.log("permissionStateTip: 检测权限")
        // toMutableList copies PermissionConfig.PERMISSIONS, so adding FOREGROUND_SERVICE (API
        // 28+), ANSWER_PHONE_CALLS (API 26+) and BLUETOOTH_SCAN (API 31+) does not change the
        // shared array.
        val requiredPermissions = PermissionConfig.PERMISSIONS.toMutableList()
        if (Build.VERSION.SDK_INT >= 28) {
            requiredPermissions.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT >= 26) {
            requiredPermissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (Build.VERSION.SDK_INT >= 31) {
            requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        // One denied permission is enough to mark the set missing; the loop still checks the rest
        // but the result stays false.
        var permissions = true
        for (item in requiredPermissions) {
            val noPermission = ContextCompat.checkSelfPermission(
                mActivity, item
            ) == PackageManager.PERMISSION_DENIED
            if (noPermission) {
                permissions = false
            }
        }
        // Below API 26 (O) the check is skipped and the app counts as already exempt from battery
        // optimisation.
        var ignore = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var packageName: String = mActivity.packageName
            val pm: PowerManager =
                mActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
            ignore = pm.isIgnoringBatteryOptimizations(packageName)
        }
        // enabled_notification_listeners is the secure setting that lists enabled listener
        // components. A null value counts as not enabled, and contains is a substring test, so
        // NOTIFICATION_LISTENER_NAME matches anywhere in the list.
        val enabledListeners: String? = Settings.Secure.getString(
            mActivity.contentResolver,
            "enabled_notification_listeners"
        )
        var isEnabledNotification =
            enabledListeners != null && enabledListeners.contains(DialStorage.NOTIFICATION_LISTENER_NAME)
        // getDefaultAdapter returns null on devices without Bluetooth; != true treats that the
        // same as Bluetooth switched off.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter?.isEnabled != true || !permissions || !ignore || !isEnabledNotification) {
            setPermissionAnimation(true)
        } else {
            setPermissionAnimation(false)
        }
    }


    /**
     * The five flags here are vals initialised to false and never assigned in this class, so every
     * branch below that needs one of them to be true does not take effect.
     */
    @JvmField
    val isLightTheme: Boolean = false
    @JvmField
    val isCustomTheme: Boolean = false
    /** Read-only flag that starts false. */
    @JvmField
    val isChartExpanded: Boolean = false
    @JvmField
    val initialized: Boolean = false
    @JvmField
    val useCellColors: Boolean = false

    // Applies the battery icon, theme colours, backgrounds and transparency to the views of the home page.
    fun refreshThemeColors() {
        // The battery value comes from the stored device info; when it is null, the battery label
        // and icon keep whatever they showed before.
        val battery = UserManager.getInstance().getDeviceInfo().battery
        if (battery != null) {
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.text = "$battery %"
            // The when below has an else branch, so batteryIcon is always assigned before use.
            var batteryIcon: Drawable
            // Six icons by level: below 5 battery_0, 5–19 battery_20, 20–39 battery_40, 40–59
            // battery_60, 60–79 battery_80, 80 and above battery_100. For example, 37 shows
            // battery_40.
            when {
                battery < 5 -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_0)!!
                }
                battery < 20 -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_20)!!
                }
                battery < 40 -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_40)!!
                }
                battery < 60 -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_60)!!
                }
                battery < 80 -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_80)!!
                }
                else -> {
                    batteryIcon = ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.battery_100)!!
                }
            }
            // The icon is tinted before it is attached. The nav image colour check below can tint
            // the same drawable object again, which changes the icon already set on the label.
            batteryIcon.setTint(
                ContextCompat.getColor(
                    OSportApplciation.getContext(),
                   com.dradanor.gojiactive.R.color.toolbarIconColor
                )
            )
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)
                ?.setCompoundDrawablesWithIntrinsicBounds(null, null, batteryIcon, null)
            // Retints with the nav image colour when it is non-empty and the theme is not named
            // white; isLightTheme is always false, so that part of the test always passes.
            if (getnavImageColor1() != "" && themeColor?.themeName != "white" && !isLightTheme) {
                batteryIcon.setTint(if (TextUtils.isEmpty(getnavImageColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getnavImageColor1()
                ))
            }
        }
        // Hides the calories ring when the theme turns calories off; nothing here makes it visible
        // again.
        if (!ThemeManager.getInstance().isShowCalories()){
            view?.findViewById<ProgressCircle>(R.id.pc_calories)?.visibility= View.GONE
        }
        // Everything up to the page background runs only when a nav background colour is set. Each
        // colour follows one rule: an empty string falls back to white, otherwise
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        if (getNavBackColor1() != "") {
            // With isLightTheme fixed at false, !isLightTheme is true, so the toolbar background
            // is set for every theme, including the one named white.
            if (themeColor?.themeName != "white" || !isLightTheme) {
                view?.findViewById<RelativeLayout>(R.id.rv_toolbar)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getNavBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getNavBackColor1()
                    )
                )
            }
            // Card backgrounds, chart backgrounds and card text colours are set only in this
            // block, which needs isCustomTheme or useCellColors; both are vals fixed at false.
            if (isCustomTheme||useCellColors){
                view?.findViewById<RelativeLayout>(R.id.rl_specific_hr)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_sleep)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_temp)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bo)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<BarChart>(R.id.bc_specific_bo)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bp)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<HomePageBPVIew>(R.id.av_specific_bp)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<LinearLayout>(R.id.ll_specific_runnings)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )


                view?.findViewById<RelativeLayout>(R.id.rl_specific_manager)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )

                view?.findViewById<BarChart>(R.id.bc_specific_pressure)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )
                view?.findViewById<LineChart>(R.id.lc_specific_weight)?.setBackgroundColor(
                    if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                //分隔线
                view?.findViewById<View>(R.id.v_heart)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<View>(R.id.v_bo)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )
                view?.findViewById<View>(R.id.v_temp)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )

                view?.findViewById<ClassicsHeader>(R.id.srl_header_today)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getNavBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getNavBackColor1()
                    )
                )

                view?.findViewById<ThemeTextView>(R.id.tv_manager_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

                view?.findViewById<RelativeLayout>(R.id.rl_specific_pressure)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )

                view?.findViewById<RelativeLayout>(R.id.rl_specific_weight)?.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getHomeCellBackColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getHomeCellBackColor1()
                    )
                )

                view?.findViewById<LinearLayout>(R.id.ll_female_cycle)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(getHomeCellBackColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getHomeCellBackColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_female_cycle_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

                view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                    ?.setBackgroundColor(
                        if (TextUtils.isEmpty(
                                getNavBackColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getNavBackColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_hr_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_heart_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time2)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_sleep_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )

                //睡眠
                view?.findViewById<ThemeTextView>(R.id.tv_sleep_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()

                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_min)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_h)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getglobalTextColor1()

                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getglobalTextColor1()

                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //体温
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_temp_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //压力
                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time2)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_pressure_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_pressure_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getglobalTextColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getglobalTextColor1()
                        )
                    )
                //体重
                view?.findViewById<ThemeTextView>(R.id.tv_last_weight_time2)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_weight_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_weight_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_weight_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                //血氧参数
                view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_po_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                //血压
                view?.findViewById<ThemeTextView>(R.id.tv_unit_bp)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bp_rate)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )

                //运动详情
                view?.findViewById<ThemeTextView>(R.id.tv_sport_distance)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_hr)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_kcal)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_pace)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_title_sport_time)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getgrayTextColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getgrayTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_sport_distance_unit)
                    ?.setTextColor(
                        if (TextUtils.isEmpty(
                                getgrayTextColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getgrayTextColor1()
                        )
                    )
                view?.findViewById<ThemeTextView>(R.id.tv_mins)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_bpms)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.tv_kacls)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
                view?.findViewById<ThemeTextView>(R.id.ttv_pace_unit)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getgrayTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getgrayTextColor1()
                    )
                )
            }
            // Connection name and battery label take the nav text colour, outside the cell-colour
            // block, so they follow every theme that has a nav background.
            view?.findViewById<ToolbarTextView>(R.id.tv_conn)?.setTextColor(
                if (TextUtils.isEmpty(
                        getnavTextColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getnavTextColor1()
                )
            )
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.setTextColor(
                if (TextUtils.isEmpty(
                        getnavTextColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getnavTextColor1()
                )
            )
            //本周数据容器
            view?.findViewById<RelativeLayout>(R.id.rl_weeklys)?.setBackgroundColor(
                if (TextUtils.isEmpty(
                        getLightWhiteBackColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getLightWhiteBackColor1()
                )
            )
            view?.findViewById<ThemeTextView>(R.id.tv_weeklys)?.setTextColor(
                if (TextUtils.isEmpty(
                        getglobalTextColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getglobalTextColor1()
                )
            )

            // The date selector's inner text views are reached through the DateSelectView's own
            // findViewById, as they belong to that custom view's layout.
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ThemeTextView>(R.id.tv_date_switch_today)
                ?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ThemeTextView>(R.id.tv_date_switch_time)?.setTextColor(
                    if (TextUtils.isEmpty(
                            getglobalTextColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getglobalTextColor1()
                    )
                )

            view?.findViewById<DateSelectView>(R.id.dsv_day)?.findViewById<ThemeTextView>(
                R.id.tv_day
            )?.setTextColor(
                if (TextUtils.isEmpty(
                        getglobalTextColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getglobalTextColor1()
                )
            )
            // The theme named black dims every card and chart to 70 % opacity. These lookups use
            // !!, so each view must exist in the layout or a NullPointerException is thrown.
            if (themeColor?.themeName == "black") {
                view?.findViewById<RelativeLayout>(R.id.rl_specific_hr)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_hr)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_sleep)!!.alpha = 0.7f
                view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_temp)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_temp)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bo)!!.alpha = 0.7f
                view?.findViewById<BarChart>(R.id.bc_specific_bo)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_bp)!!.alpha = 0.7f
                view?.findViewById<HomePageBPVIew>(R.id.av_specific_bp)!!.alpha = 0.7f
                view?.findViewById<LinearLayout>(R.id.ll_specific_runnings)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_manager)!!.alpha = 0.7f
                view?.findViewById<LinearLayout>(R.id.ll_female_cycle)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_pressure)!!.alpha = 0.7f
                view?.findViewById<BarChart>(R.id.bc_specific_pressure)!!.alpha = 0.7f
                view?.findViewById<RelativeLayout>(R.id.rl_specific_weight)!!.alpha = 0.7f
                view?.findViewById<LineChart>(R.id.lc_specific_weight)!!.alpha = 0.7f
            }




            // A list of exactly two colours gives a left-to-right gradient for the scroll
            // background; an empty entry becomes white, so ["#000000", ""] runs from black to
            // white. Any other size, or null, uses single colours below.
            if(backGroundColorLists!=null&&backGroundColorLists!!.size==2){
                var c= GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    if (TextUtils.isEmpty(backGroundColorLists?.get(0))) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(0)),
                    if (TextUtils.isEmpty(backGroundColorLists?.get(1))) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        backGroundColorLists?.get(1)))
                )



                view?.findViewById<ScrollView>(R.id.sv_bg)?.background=c
            }else{
                // This branch reads entry 0 of the background list; a missing or empty entry gives
                // white.
                if (isCustomTheme&&!useCellColors){
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            backGroundColorLists?.getOrNull(0)
                        )
                    )
                    view?.findViewById<ClassicsHeader>(R.id.srl_header_today)
                        ?.setBackgroundColor(
                            if (TextUtils.isEmpty(
                                    backGroundColorLists?.getOrNull(0)
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                                backGroundColorLists?.getOrNull(0)
                            )
                        )
                }else {
                    // Outside the custom-theme case, the page background takes the nav background
                    // colour.
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (TextUtils.isEmpty(
                                getNavBackColor1()
                            )
                        ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            getNavBackColor1()
                        )
                    )
                }
                // This comes after the branch above, so when the flag is set, the first background
                // list colour replaces whichever colour that branch chose, white when it is missing
                // or empty.
                if (initialized){
                    view?.findViewById<ScrollView>(R.id.sv_bg)?.setBackgroundColor(
                        if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            backGroundColorLists?.getOrNull(0)
                        )
                    )
                    view?.findViewById<ClassicsHeader>(R.id.srl_header_today)?.setBackgroundColor(
                        if (TextUtils.isEmpty(backGroundColorLists?.getOrNull(0))) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                            backGroundColorLists?.getOrNull(0)
                        )
                    )
                }
            }

        }








        // Runs for every call, not only when a nav background is set. It needs a non-empty nav
        // image colour and a theme not named white, then tints the weekly, share and date-switch
        // icons.
        if (getnavImageColor1() != "" && themeColor?.themeName != "white") {
            view?.findViewById<ImageView>(R.id.iv_weeklys)?.setColorFilter(
                if (TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getnavImageColor1()
                )
            )
            view?.findViewById<ImageView>(R.id.iv_share)?.setColorFilter(
                if (TextUtils.isEmpty(
                        getnavImageColor1()
                    )
                ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                    getnavImageColor1()
                )
            )
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<CircleImageView>(R.id.img_date_previous)?.setColorFilter(
                    if (TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavImageColor1()
                    )
                )
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<CircleImageView>(R.id.img_date_next)?.setColorFilter(
                    if (TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(
                        getnavImageColor1()
                    )
                )
            // The calendar icon tests the colour the opposite way round but picks the same colour:
            // the parsed nav image colour, or white when it is empty.
            view?.findViewById<DateSelectView>(R.id.dsv_day)
                ?.findViewById<ImageView>(R.id.iv_candler)?.setColorFilter(
                    if (!TextUtils.isEmpty(
                            getnavImageColor1()
                        )
                    ) Color.parseColor(getnavImageColor1()) else ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                )
        }
    }





    /**
     * Bit 7 of the stored enable flags, read in readCardChoice; setCardVisibility(17) draws the
     * weight chart only when it is true.
     */
    private var hasWeightData = false


    /**
     * Every query below matches the year, month and day of this date, the shown day, so all cards
     * show the same day.
     */
    private val date: Date get() = selectedDate
    /**
     * Cleared and refilled in place by showLastBloodPressure, setCardVisibility(8) and the unbound
     * reset, then passed to the blood pressure view through setBPData.
     */
    private var bloodPressureBeans: MutableList<BPBean> = ArrayList()

    /**
     * Bits 3 and 4 of the enable flags from readCardChoice, both true when showSpecial is off;
     * setCardVisibility(9) and (8) hide their cards when the bit is off.
     */
    var boSwitchEnabled = false
    var bpSwitchEnabled = false

    /**
     * Shows or hides one card by the presenter's position: 1 heart, 2 sleep, 5 temperature, 8
     * blood pressure, 9 blood oxygen, 16 stress, 17 weight. Showing first makes the card visible;
     * then, only while hasSleepData holds, the card's enable flag either fills it from the
     * selected day's data and stores its bit, or hides it. Positions 8, 16 and 17 use !!, so their
     * cards must exist in the layout.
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

        if (visibility) {
            when (position) {
                1 -> {
                    cardView?.visibility = View.VISIBLE
                    // The heart card reads device heart support fresh here and keeps it in
                    // cycleSupported, which also gates the heart rate row of the sport card.
                    cycleSupported = SpHelper.getBoolean("device_support_hr", false)
                    if (hasSleepData) {
                        // The heart card needs both its enable bit and device support; then the
                        // chart loads in a coroutine and bit 0 is stored under SPECIFIC_MODEL.
                        if (hasHeartRateData && cycleSupported) {
                            loadHeartRateData()
                            cardView?.visibility = View.VISIBLE
                            specificModel = setBitFlag(true, 0, specificModel)
                            SpHelper.put("SPECIFIC_MODEL", specificModel)
                        } else {
                            cardView?.visibility = View.GONE
                        }
                    }
                }

                2 -> {
                    cardView?.visibility = View.VISIBLE
                    if (hasSleepData) {
                        // hasSleepData2 is bit 1 of the enable flags; the sleep card is shown or
                        // hidden by it without reloading any sleep data.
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
                            // Temperature points of the selected day, oldest first, limited to
                            // records marked isHistory and filtered through ImageUtils on the
                            // macAddress field and the year, month and day of date.
                            val tempList = TempBean().querySorted("date", Sort.ASCENDING) {
                                ImageUtils.equalMacAddress(this, "macAddress")
                                equalTo("isHistory", true)
                                ImageUtils.equalYear(DateUtils.Companion, date, this, "year")
                                ImageUtils.equalMonth(DateUtils.Companion, date, this, "month")
                                ImageUtils.equalDay(DateUtils.Companion, date, this, "day")
                            }
                            // showTempData refills tempEntries, then setupHeartChart builds a new
                            // data set from that list with the temperature y range of 34 to 41.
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
                    // !! makes a missing blood pressure card a NullPointerException rather than a
                    // skipped update.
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
                            // No readings that day: zero labels and an empty list for the view.
                            // Otherwise showLastBloodPressure queries the day again and fills
                            // both.
                            if (lastBloodPressure.isEmpty()
                            ) {
                                view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)?.text = "00:00"
                                view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.text = "0%"
                                bloodPressureBeans.clear()
                                requireView().findViewById<HomePageBPVIew>(R.id.av_specific_bp).setBPData(bloodPressureBeans)
                            } else {
                                showLastBloodPressure(date)
                            }
                            // The bit is stored even when the day had no readings; only the enable
                            // flag decides whether the card is kept.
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
                            // Readings draw the downward bar chart; an empty day resets the labels
                            // and clears the chart so it shows its no-data text.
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
                            if (lastFreshPressureBeans.isNotEmpty()) {
                                val pressureHourList = ArrayList<BarEntry>()
                                val colorArray = ArrayList<Int>()
                                // 提取所有唯一的小时
                                val seenHours = mutableSetOf<Int>()
                                // filter keeps only the first record of each hour, because
                                // seenHours.add returns false for an hour already in the set.
                                // Records at 08:05, 08:40 and 09:10 leave 08:05 and 09:10. No sort
                                // is requested in the query, so "first" means first in result
                                // order.
                                val filteredList = lastFreshPressureBeans.filter { seenHours.add(it.hour) }

                                // 处理并显示压力数据
                                filteredList.forEach {
                                    // The time label is overwritten for each kept record, so it
                                    // ends on the last one in list order.
                                    it.date?.let { date ->
                                        requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time).text = DateUtils.formatTime(date)
                                    }
                                    // 当天的分钟数，按 10 分钟一段作为 x 值
                                    val index =
                                        DateUtils.getHour(it.date) * 60f + DateUtils.getMinute(it.date)
                                    // The bar height is the pressure value, as the detail page
                                    // plots it. A value of 30 gives a height of 30.
                                    val s = it.pressureValue
                                    // Worked example: a record at 14:35 gives index = 14 × 60 + 35
                                    // = 875 and x = 87.5, within the 0 to 144 axis.
                                    pressureHourList.add(BarEntry(index / 10, s.toFloat()))

                                    // 根据压力值添加对应的颜色
                                    when {
                                        // Colour bands: below 30 relax, 30–59 normal, 60–79
                                        // medium, 80 and above high. showPressure uses the same
                                        // cut-offs for its status text, so bar colour and status
                                        // word agree. colorArray grows in step with
                                        // pressureHourList, one colour per bar.
                                        it.pressureValue < 30 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_relax, colorArray)
                                        it.pressureValue < 60 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_nomal, colorArray)
                                        it.pressureValue < 80 -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_medium, colorArray)
                                        else -> ImageUtils.addColor(OSportApplciation.Companion, R.color.scale_high, colorArray)
                                    }
                                }

                                val barChart = view?.findViewById<BarChart>(R.id.bc_specific_pressure)
                                if (barChart != null) {
                                    barChart.setTouchEnabled(false) // 禁用触摸事件

                                    // When the chart already has a data set, only its values and
                                    // colors are swapped and both notify calls refresh it. Otherwise a new
                                    // set is built with the per-bar colors.
                                    if (barChart.data != null && barChart.data.dataSetCount > 0) {
                                        val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
                                        set1.values = pressureHourList
                                        set1.colors = colorArray
                                        barChart.data.notifyDataChanged() // 通知数据变化
                                        barChart.notifyDataSetChanged()
                                    } else {
                                        val set1 = BarDataSet(pressureHourList, "")
                                        set1.colors = colorArray

                                        val dataSets = ArrayList<IBarDataSet>().apply {
                                            add(set1)
                                        }

                                        val data = ImageUtils.createBarData(dataSets, 10f)
                                        // barWidth 1 fills a whole 10-minute slot, twice the 0.5
                                        // used by the blood oxygen chart.
                                        data.barWidth = 1f

                                        barChart.data = data
                                    }

                                    // Both branches set the same cell background colour, so only
                                    // the presence of a global text colour matters here.
                                    if (getglobalTextColor1() != "") {
                                        if (!isCustomTheme && !isChartExpanded) {
                                            val cellBackColor = homeCellBackColor1
                                            barChart.setBackgroundColor(
                                                if (TextUtils.isEmpty(cellBackColor))
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                else Color.parseColor(cellBackColor)
                                            )
                                        } else {
                                            val cellBackColor = homeCellBackColor1
                                            barChart.setBackgroundColor(
                                                if (TextUtils.isEmpty(cellBackColor))
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                else Color.parseColor(cellBackColor)
                                            )
                                        }
                                    }

                                    barChart.data.dataSets.forEach { set ->
                                        set.setDrawValues(false)
                                    }

                                    // The animation and invalidate run before the axis setup
                                    // below, and the axis changes take effect when the chart next
                                    // draws.
                                    barChart.animateXY(1000, 1000)
                                    barChart.invalidate()

                                    // Axis setup as in styleBarChart, except the left axis spans 0
                                    // to 100 so bars grow upward, and the x labels use
                                    // TimeAxisFormatter instead of XAxisDateFormatter.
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

                                        if (themeColor?.globalTextColor != null) {
                                            // Both flags are fixed false, so the toolbarTextTitle
                                            // colours are the ones applied when a global text
                                            // colour exists.
                                            if (!isCustomTheme && !isChartExpanded) {
                                                xAxis.textColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                                xAxis.axisLineColor =
                                                    ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTextTitle)
                                            } else {
                                                val globalTextColor = themeColor?.globalTextColor
                                                xAxis.textColor =
                                                    if (TextUtils.isEmpty(globalTextColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(globalTextColor)
                                                val globalTextColor1 = themeColor?.globalTextColor
                                                xAxis.axisLineColor =
                                                    if (TextUtils.isEmpty(globalTextColor1))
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
                                        // Transparent text and axis line until the theme block
                                        // below assigns colours; with no global text colour they
                                        // stay invisible.
                                        leftAxis.textColor = 0
                                        leftAxis.setDrawGridLines(false)
                                        leftAxis.axisLineColor = 0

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
                                                    if (TextUtils.isEmpty(homeCellBackColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(homeCellBackColor)
                                                val navTextColor = themeColor?.navTextColor
                                                leftAxis.axisLineColor =
                                                    if (TextUtils.isEmpty(navTextColor))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(navTextColor)
                                                val navTextColor1 = themeColor?.navTextColor
                                                leftAxis.gridColor =
                                                    if (TextUtils.isEmpty(navTextColor1))
                                                        ContextCompat.getColor(OSportApplciation.getContext(), R.color.white)
                                                    else Color.parseColor(navTextColor1)
                                            }
                                        }
                                        axisRight.isEnabled = false
                                        legend.isEnabled = false
                                    }
                                }
                            } else {
                                // No stress records that day: zero labels, the normal status word
                                // and an empty chart that shows its no-data text.
                                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time)?.text = "00:00"
                                view?.findViewById<ThemeTextView>(R.id.tv_pressure_line)?.text = "0%"
                                view?.findViewById<ThemeTextView>(R.id.tv_last_pressure_time2)?.apply {
                                    text = OSportApplciation.getContext().resources.getString(R.string.stress_normal)
                                }
                                view?.findViewById<BarChart>(R.id.bc_specific_pressure)?.clear()
                            }
                            // The stress card stays visible whether the day had records or not;
                            // only hasPressureData decides hiding.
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
                                // showWeightData sets the time label and rebuilds weightEntries
                                // through loadWeightEntries, then the chart gets a new data set
                                // from that list.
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
                cardView!!.visibility = View.GONE
            } else {
                // Position 2 (sleep) becomes INVISIBLE and keeps its layout space; an unknown
                // position has a null card, so nothing changes.
                cardView?.visibility = View.INVISIBLE
            }
        }
        // Update the SpHelper value after the conditional checks
        // This value is written on every call, including hide calls. It matches whatever
        // specificModel holds at that moment.
        SpHelper.put("HOME_FUNCTION_DEFAUL_EDIT", specificModel)
    }


    /**
     * Created in initInjector. Reading it before that throws UninitializedPropertyAccessException;
     * loadDataForDate checks isInitialized before asking for stress data.
     */
    private lateinit var presenter: IcTodayPresenter

    // 体温
    // 心率
    private val hrEntries = mutableListOf<Entry>()
    // 睡眠
    // 血压
    var dateText: String? = null

    //收缩列表
    fun toggleChart(
        // 切换图表状态：收起/展开，并更新箭头图标
        isCollapse: Boolean,tvToggleArrow: ImageView, chart: LineChart
    ){
        // Collapsing shows the pull_hidden arrow and hides the chart and its divider; expanding
        // reverses both. Any chart other than the heart chart is treated as the temperature chart
        // and toggles v_temp.
        if (isCollapse) {
            tvToggleArrow.setImageResource(R.mipmap.pull_hidden)
            chart.visibility = View.GONE
            if (chart == requireView().findViewById<LineChart>(R.id.lc_specific_hr)){
                requireView().findViewById<View>(R.id.v_heart).visibility = View.GONE
            }else{
                requireView().findViewById<View>(R.id.v_temp).visibility = View.GONE
            }
        } else {
            tvToggleArrow.setImageResource(R.mipmap.drop_down)
            chart.visibility = View.VISIBLE
            if (chart == requireView().findViewById<LineChart>(R.id.lc_specific_hr)){
                requireView().findViewById<View>(R.id.v_heart).visibility = View.VISIBLE
            }else{
                requireView().findViewById<View>(R.id.v_temp).visibility = View.VISIBLE
            }
        }
    }




    /**
     * Writes the stress value as text and picks the status word by the same bands as the stress
     * bar colours, so 45 gives normal and 80 gives high. The reading time is shown through
     * formatDate, date only; a null date makes let yield null and the label is emptied.
     */
    override fun showPressure(pressur: FreshPressureBean, value: Int) {
        requireView().findViewById<ThemeTextView>(R.id.tv_pressure_line).text = value.toString()
        when {
            value < 30 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_relax)
                )
            }

            value < 60 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_normal)
                )
            }

            value < 80 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_medium)
                )
            }

            else -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time2).setText(
                    OSportApplciation.getContext().resources.getString(R.string.stress_high)
                )
            }

        }
        requireView().findViewById<ThemeTextView>(R.id.tv_last_pressure_time).text = pressur.date?.let { formatDate(it) }

    }


    //更新连接状态
    fun updateConnectState(isConnect: Boolean) {
        // With a bound device, shows its name and battery label and picks the connected or
        // disconnected icon; isConnect matters only then. Without one, stores 1 under
        // HOME_FUNCTION_DEFAUL_EDIT and resets every card to zero values and empty charts. It is
        // called from onResume, viewResume and the connection events.
        AppLogger.log("setConnectState  $isConnect")

        val device = UserManager.getInstance().getDeviceInfo()

        if (device.isBind) {
            //设备已绑定
            val conn = view?.findViewById<ToolbarTextView>(R.id.tv_conn)
            conn?.text = device.bleName

            val battery = view?.findViewById<ToolbarTextView>(R.id.tv_battery)
            battery?.visibility = View.VISIBLE
            // The weekly-report entry is changed only in the connected branch, so on a disconnect
            // it keeps its last visibility.
            if (isConnect) {
                //已连接
                // 这两个包名不显示周报入口
                val packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                // Only these two package names hide the weekly-report entry; every other package
                // shows it when connected. The connected icon is set for every package.
                val isGrms = packageName == "com.dradanor.silvercrestwatch" ||
                        packageName == "com.dradanor.gojiactive"


                val changeP = view?.findViewById<ImageView>(R.id.iv_conn)
                changeP?.setImageResource(R.mipmap.today_connect)
                if (!isGrms) {
                    val weekly = view?.findViewById<ImageView>(R.id.iv_weeklys)
                    weekly?.visibility = View.VISIBLE
                    view?.findViewById<ThemeTextView>(R.id.tv_weeklys)?.visibility = View.VISIBLE
                } else {
                    val weekly = view?.findViewById<ImageView>(R.id.iv_weeklys)
                    weekly?.visibility = View.GONE
                    view?.findViewById<ThemeTextView>(R.id.tv_weeklys)?.visibility = View.GONE
                }


            } else {
                //未连接
                val changeP = view?.findViewById<ImageView>(R.id.iv_conn)
                changeP?.setImageResource(R.mipmap.today_disconnect)
            }
        } else {
            AppLogger.log("断开连接2")
            // 1 in the specificModel bit layout means only bit 0 set, so the stored edit value
            // keeps just the first card bit while unbound.
            SpHelper.put("HOME_FUNCTION_DEFAUL_EDIT", 1)

            //设备未绑定 显示默认数据
            view?.findViewById<ProgressCircle>(R.id.pc_step)?.setPercent(0f)
            // 清空所有图表数据
            sleepChartData.clear()
            // The lists are cleared in place before the charts are cleared, so a later redraw from
            // these lists finds them empty.
            bloodPressureBeans.clear()
            tempEntries.clear()

            // 重置所有图表（心率、体温、血氧）
            view?.findViewById<LineChart>(R.id.lc_specific_hr)?.clear()
            view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()

            view?.findViewById<BarChart>(R.id.bc_specific_bo)?.clear()

            // 睡眠图表重置
            sleepChartData.add(SleepLineChartData(null, 0f, null))
            // The sleep chart gets only the placeholder entry, sized to the display width in
            // pixels from the window manager's default display.
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.let { layout ->
                val windowManager =
                    OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }
                layout.setChartData(sleepChartData, dm.widthPixels, 0)
            }
            // setChartData alone does not redraw, so buildChart follows it on the same layout.
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.buildChart()



            // 其他卡片重置
            view?.findViewById<ThemeTextView>(R.id.tv_last_hr_time)?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_hr_line)?.text = "0"

            view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)?.setText("0")
            view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.text = "0"

            //温度单位
            if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =
                    OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            }

            view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)
                ?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "0%"

            view?.findViewById<ThemeTextView>(R.id.tv_last_bp_time)
                ?.setText("00:00")

            view?.findViewById<ThemeTextView>(R.id.tv_bp_line)?.text = "0"


            view?.findViewById<ThemeTextView>(R.id.tv_last_sleep_time)
                ?.setText("00:00")


            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_hour)
                ?.setText("0")

            view?.findViewById<ThemeTextView>(R.id.tv_specific_sleep_min)
                ?.setText("0")


            // The sport card is hidden on unbinding; showSpecificSport shows it again when a
            // workout arrives.
            view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.GONE

            // 更新连接状态
            view?.findViewById<ToolbarTextView>(R.id.tv_conn)?.text = OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            view?.findViewById<ImageView>(R.id.iv_conn)?.setImageResource(R.mipmap.today_disconnect)
            view?.findViewById<ToolbarTextView>(R.id.tv_battery)?.visibility = View.GONE

        }
    }

    /**
     * Creates the presenter and attaches this fragment as its view. Until this runs,
     * loadDataForDate skips the stress request and getPresenter throws.
     */
    override fun initInjector() {
        presenter = IcTodayPresenterImpl()
        presenter.attachView(this)
    }

    /**
     * Bit 3 of specificModel; initView shows or hides the blood oxygen card by it.
     */
    var boEnabled =false



    lateinit var userInfo: UserInfo

    /**
     * Goals copied from the user info in readCardChoice.
     */
    var stepGoal =0
    var distanceGoal =0f
    /**
     * Bit 1 of the enable flags (sleep card), set in readCardChoice; cycleSwitchEnabled on the
     * next line is bit 7 of the same flags.
     */
    var hasSleepData2=false
    var cycleSwitchEnabled =false


    /**
     * Weight chart points, x from 0 to 6 oldest first. loadWeightEntries only appends to it, so
     * loadDataForDate and showWeightData clear it first.
     */
    val weightEntries: MutableList<Entry> = ArrayList()
    /**
     * The shown day. The date getter and every day query read it, and loadDataForDate and
     * onActivityResult set it.
     */
    var selectedDate = Date()
    var cachedDeviceName: String? = null
    var dateFormat: String? = null





    /**
     * Builds the page once. It sets card switches from the remote config and the saved bit mask,
     * reads the card choice, rebuilds specificModel and shows or hides each card. Then it loads
     * the selected day, sets up the heart, temperature, weight and blood oxygen charts, wires
     * every listener, applies theme colours and checks permissions. It relies on requireView, so
     * the view must already exist.
     */
    override fun initView() {

        val firebaseRemoteConfig = OSportApplciation.getRemoteConfig()
        // weight_mgmt_status is on when empty or when it parses to 1; any other integer turns it
        // off, and text that is not an integer makes toInt throw NumberFormatException.
        hasSleepData = firebaseRemoteConfig.getString("weight_mgmt_status").let { it.isEmpty() || it.toInt() == 1 }



        val showSpecial = SpecificSettings.isShowSpecial()
        val savedModel = SpecificSettings.getSpecificModel()

        cycleSupported = SpecificSettings.isCycleSupported()

        if (hasSleepData) {
            // A zero saved mask with cycle support turns on only the sleep switch; sport,
            // temperature, blood oxygen, blood pressure, stress and weight stay false, so their
            // cards are hidden below.
            if (savedModel == 0 && cycleSupported) {
                sleepEnabled = true
            } else {
                // restore the card switches from the saved bit mask
                sportEnabled = savedModel shr 0 and 1 != 0
                // Infix shr/and bind tighter than !=, so each line tests (savedModel shr n) and 1.
                // For example, savedModel = 9 (0b1001) turns on sport (bit 0) and bo (bit 3).
                sleepEnabled = true
                hasSpo2Data = savedModel shr 2 and 1 != 0
                boEnabled = savedModel shr 3 and 1 != 0
                bpEnabled = savedModel shr 4 and 1 != 0
                pressureEnabled = savedModel shr 6 and 1 != 0
                // Weight is read from the same remote config key as hasSleepData, so inside this
                // branch it is always true; in the branch above it stays false.
                weightEnabled = firebaseRemoteConfig.getString("weight_mgmt_status").let { it.isEmpty() || it.toInt() == 1 }
            }
        }




        // readCardChoice fills the enable flags and goals that setCardVisibility, showSleep,
        // showTemp and showHeartRate consult later.
        readCardChoice()


        // Rebuilt from the switches starting at 0, so bit 5 is always clear. Example: sleep and
        // blood oxygen on gives 0b1010 = 10.
        specificModel = setBitFlag(sportEnabled, 0, 0)
        specificModel = setBitFlag(sleepEnabled, 1, specificModel)
        specificModel = setBitFlag(hasSpo2Data, 2, specificModel)
        specificModel = setBitFlag(boEnabled, 3, specificModel)
        specificModel = setBitFlag(bpEnabled, 4, specificModel)
        specificModel = setBitFlag(pressureEnabled, 6, specificModel)
        specificModel = setBitFlag(weightEnabled, 7, specificModel)

        // When the sport switch is off but a mask had been saved, bit 0 is set and stored anyway;
        // sport has no card toggle in this method.
        if (!sportEnabled) {
            if (savedModel != 0) {
                  specificModel = setBitFlag(true, 0, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }
        // Each remaining card is hidden when its switch is off, and its bit is cleared and stored
        // only when a mask had been saved. Weight is the exception: it clears and stores even with
        // no saved mask.
        if (sleepEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_sleep).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_sleep).visibility = View.GONE
            if (savedModel != 0) {
                specificModel= setBitFlag(false, 1, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        // Bit 2 (hasSpo2Data) controls the temperature card here, matching showTemp and
        // setCardVisibility(5), which set bit 2 for that card.
        if (hasSpo2Data) {
            requireView().findViewById<CardView>(R.id.cv_specific_temp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_temp).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=   setBitFlag(false, 2, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if ( boEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_bo).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_bo).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=  setBitFlag(false, 3, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if ( bpEnabled) {
            requireView().findViewById<CardView>(R.id.cv_specific_bp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_specific_bp).visibility = View.GONE
            if (savedModel != 0) {
                specificModel=  setBitFlag(false, 4, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }


        if (pressureEnabled) {
            requireView().findViewById<CardView>(R.id.cv_pressure).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_pressure).visibility = View.GONE
            if (savedModel != 0) {
                specificModel= setBitFlag(false, 6, specificModel)
                SpecificSettings.setSpecificModel(specificModel)
            }
        }

        if (weightEnabled) {
            requireView().findViewById<CardView>(R.id.cv_weight).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_weight).visibility = View.GONE
            specificModel=   setBitFlag(false, 7, specificModel)
            SpecificSettings.setSpecificModel(specificModel)
        }

        // Re-reads bit 5 from the stored flags, replacing the value readCardChoice may have taken
        // from the default flags.
        dataLoaded = getEnableState(5, SpecificSettings.getEnableFlags())







        // The female cycle card shows only when the feature is open and getGender returns the
        // string "0"; the menstrual-cycle event changes it again later.
        if (SpecificSettings.isFemaleCycleOpen() && SpecificSettings.getGender() == "0") {
            requireView().findViewById<CardView>(R.id.cv_female_cycle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.cv_female_cycle).visibility = View.GONE
        }







        view?.findViewById<ImageView>(R.id.iv_share)
            ?.setColorFilter(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarIconColor))

        // Loads the selected day first, so the setupHeartChart and setupWeightChart calls below
        // build their data sets from lists loadDataForDate just filled.
        loadDataForDate(selectedDate)
        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text = "" + UserManager.getInstance().getUserInfo().weight
        setupHeartChart("heart", requireView().findViewById(R.id.lc_specific_hr), heartEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color))
        setupHeartChart("temp", requireView().findViewById(R.id.lc_specific_temp), tempEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.calories_deep_red))
        setupWeightChart(requireView().findViewById(R.id.lc_specific_weight), weightEntries)
        styleBarChart(requireView().findViewById<BarChart>(R.id.bc_specific_bo))

        // Blood pressure is shown again here whether or not a device is bound; loadDataForDate
        // shows it only when bound.
        showLastBloodPressure(selectedDate)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_main).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_main).setOnRefreshListener(TodayRefreshListener(this))
        // The localized "last update" text is wrapped in single quotes, so SimpleDateFormat prints
        // it as it stands and formats only the dd-MM HH:mm after it.
        SimpleDateFormat("'" + OSportApplciation.getContext().resources.getString(R.string.refresh_last_update) + "' dd-MM HH:mm", Locale.getDefault()).apply {
            requireView().findViewById<ClassicsHeader>(R.id.srl_header_today).setTimeFormat(this)
        }

        requireView().findViewById<DateSelectView>(R.id.dsv_day).setIconListeren(DateIconListener(this@TodaySpecificFragment))
        requireView().findViewById<DateSelectView>(R.id.dsv_day).setListener(DateChangeListener(this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener(ShareClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_step).setOnClickListener(StepClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_distance).setOnClickListener(DistanceClickListener(this@TodaySpecificFragment))
        requireView().findViewById<ProgressCircle>(R.id.pc_calories).setOnClickListener(CaloriesClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_heart).setOnClickListener(HeartClickListener(this@TodaySpecificFragment))

        requireView().findViewById<CardView>(R.id.cv_specific_sleep).setOnClickListener(SleepClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_pressure).setOnClickListener(PressureClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_sport).setOnClickListener(SportClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_bo).setOnClickListener(BoClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_bp).setOnClickListener(BpClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_temp).setOnClickListener(TempClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_specific_manager).setOnClickListener(ManagerClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_female_cycle).setOnClickListener(CycleClickListener(this@TodaySpecificFragment))
        requireView().findViewById<CardView>(R.id.cv_weight).setOnClickListener(WeightClickListener(this@TodaySpecificFragment))
        // Each Ref.BooleanRef is a mutable flag object passed to its listener. Heart, temperature
        // and blood oxygen have their own, while the sleep, blood pressure, stress and weight
        // listeners share one object, so any change one of them makes is seen by the other three.
        val heartSwitchFlag = Ref.BooleanRef()
        heartSwitchFlag.element = true
        val tempSwitchFlag = Ref.BooleanRef()
        tempSwitchFlag.element = true
        val boSwitchFlag = Ref.BooleanRef()
        boSwitchFlag.element = true
        val sharedSwitchFlag = Ref.BooleanRef()
        sharedSwitchFlag.element = true
        requireView().findViewById<ImageView>(R.id.img_specific_heart_switch).setOnClickListener(HeartSwitchListener(heartSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.iv_specific_sleep_switch).setOnClickListener(SleepSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))

        requireView().findViewById<ImageView>(R.id.img_specific_temp_switch).setOnClickListener(TempSwitchListener(tempSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_po_switch).setOnClickListener(BloodOxygenSwitchListener(boSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_bp_switch).setOnClickListener(BpSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_pressure_switch).setOnClickListener(PressureSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        requireView().findViewById<ImageView>(R.id.img_specific_weight_switch).setOnClickListener(WeightSwitchListener(sharedSwitchFlag, this@TodaySpecificFragment))
        view?.findViewById<ImageView>(R.id.iv_weeklys)?.setOnClickListener(WeeklyClickListener(this@TodaySpecificFragment))
        // Theme colours are applied after the charts exist, and the permission check runs last
        // because it may show and animate the hint icon.
        refreshThemeColors()
        checkPermissions()
    }


    /**
     * The cards the user kept in the card manager and the day's goals. Read when the page is made
     * and again each time it shows, so a change made on another screen shows at once.
     */
    fun readCardChoice() {
        val showSpecial = SpecificSettings.isShowSpecial()
        val savedModel = SpecificSettings.getSpecificModel()
        // Defaults: every enable flag starts true, so with showSpecial off every card is allowed.
        hasHeartRateData  = true
        hasSleepData2  = true
        hasTempData  = true
        dataLoaded  = true
        hasPressureData  = true
        boSwitchEnabled =true
        bpSwitchEnabled =true
        cycleSwitchEnabled =true
        // With showSpecial on, a zero saved mask reads the default flags and a non-zero mask the
        // stored flags. Both map bits the same way: 0 heart, 1 sleep, 2 temperature, 3 blood
        // oxygen, 4 blood pressure, 5 dataLoaded, 6 stress, 7 cycle. Example: flags 83 =
        // 0b0101_0011 turns on heart, sleep, blood pressure and stress.
        if (showSpecial) {
            if (savedModel == 0) {
                val enableFlags = SpecificSettings.getDefaultEnableFlags()
                hasHeartRateData =  getEnableState(0, enableFlags)
                hasSleepData2 =  getEnableState(1, enableFlags)
                hasTempData =  getEnableState(2, enableFlags)
                boSwitchEnabled =  getEnableState(3, enableFlags)
                bpSwitchEnabled =  getEnableState(4, enableFlags)
                dataLoaded =  getEnableState(5, enableFlags)
                hasPressureData =  getEnableState(6, enableFlags)
                cycleSwitchEnabled =  getEnableState(7, enableFlags)
            } else {
                val enableFlags = SpecificSettings.getEnableFlags()
                hasHeartRateData = getEnableState(0, enableFlags)
                hasSleepData2 = getEnableState(1, enableFlags)
                hasTempData = getEnableState(2, enableFlags)
                boSwitchEnabled = getEnableState(3, enableFlags)
                bpSwitchEnabled = getEnableState(4, enableFlags)
                dataLoaded = getEnableState(5, enableFlags)
                hasPressureData = getEnableState(6, enableFlags)
                cycleSwitchEnabled = getEnableState(7, enableFlags)
            }
        }
        // hasWeightData always reads bit 7 of the stored flags, the same bit as
        // cycleSwitchEnabled, whether or not showSpecial is on.
        hasWeightData = getEnableState(7, SpecificSettings.getEnableFlags())
         userInfo = UserManager.getInstance().getUserInfo()
        stepGoal =userInfo.stepGoal
        distanceGoal =userInfo.distanceGoal
        caloriesGoal =userInfo.caloriesGoal
        userInfo.sleepGoal
    }


    /**
     * Switches the page to a day. It sets selectedDate and updates the date selector. With a bound
     * device it reloads blood pressure, sleep, blood oxygen, temperature, heart rate and weight
     * for that day and asks the presenter for stress; without one only the selector changes. It
     * always ends the pull-to-refresh animation.
     */
    fun loadDataForDate(date: Date) {
        selectedDate = date
        val currentUser = UserManager.getInstance()
        val deviceInfo = currentUser.getDeviceInfo()
        view?.findViewById<DateSelectView>(R.id.dsv_day)?.setDayTime2(selectedDate)
        view?.findViewById<DateSelectView>(R.id.dsv_day)?.setIconText(DateUtils.getDayOfMonth(date).toString())
        if (deviceInfo.isBind) {
            AppLogger.log("时间改变 切换数据源" + date)

            // the watch's readings of that day, matched on year, month and day like the other cards
            val bo = BOBean().query(DayQuery(date))
            showLastBloodPressure(date)
            // loadSleepData rebuilds sleepChartData; setChartData and buildChart then redraw the
            // sleep layout at the display width.
            loadSleepData(date)
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.let { sleepLayout ->
                val windowManager = OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                sleepLayout.setChartData(sleepChartData, metrics.widthPixels, 0)
            }
            view?.findViewById<HomeLinChartLayout>(R.id.lc_specific_sleep)?.buildChart()
            // Readings draw the downward bar chart; an empty day resets the labels and clears the
            // chart.
            if (bo.isNotEmpty()) {
                showBloodOxygenChart(bo)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_last_bo_time)?.text = "00:00"
                view?.findViewById<ThemeTextView>(R.id.tv_bo_line)?.text = "0%"
                view?.findViewById<BarChart>(R.id.bc_specific_bo)?.clear()
            }
            // Stress data comes back through the presenter's view callbacks; the call is skipped
            // until initInjector has created the presenter.
            if (this::presenter.isInitialized) presenter.getPressureData(selectedDate)

            val tempList = TempBean().querySorted("date", Sort.ASCENDING, DayQuery(date))
            // Cleared here and again inside showTempData; in the empty branch the list stays
            // empty, which the clear after setupHeartChart relies on.
            tempEntries.clear()
            if (tempList.isNotEmpty()) {
                showTempData(tempList)
            } else {
                view?.findViewById<ThemeTextView>(R.id.tv_last_temp_time)?.text = "00:00"
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line)?.text = "0"
                view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)?.text =OSportApplciation.getContext().resources.getString(R.string.temp_unit)
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()
            }

            // heartEntries is cleared before the coroutine starts, so the heart chart never mixes
            // points of two days.
            heartEntries.clear()
            loadHeartRateData()
            // The temperature chart is rebuilt from tempEntries. An empty list still gets a data
            // set, so clear() then removes it and the chart shows its no-data text.
            setupHeartChart("temp", requireView().findViewById(R.id.lc_specific_temp), tempEntries, ContextCompat.getColor(OSportApplciation.getContext(), R.color.calories_deep_red))
            if (tempEntries.isEmpty()) {
                view?.findViewById<LineChart>(R.id.lc_specific_temp)?.clear()
            }


            // Weight records of the selected day, oldest first; the chart itself is built from the
            // year's records through showWeightData.
            val weightList = WeightBean().querySorted("date", Sort.ASCENDING, DayQuery(selectedDate))

            weightEntries.clear()
            requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = "00:00"
            if (weightList.isNotEmpty()) {
                showWeightData(weightList)
                setupWeightChart(requireView().findViewById(R.id.lc_specific_weight), weightEntries)
                // The loop leaves the label at the last record in ascending date order, the latest
                // of the day.
                for (weightData in weightList) {
                    requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = weightData.date?.let { timeFormatData(it) }
                }
            } else {
                requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).text = "00:00"
                // With no records that day, the label shows the profile weight as plain text and
                // the chart is cleared.
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "" + UserManager.getInstance().getUserInfo().weight
                requireView().findViewById<LineChart>(R.id.lc_specific_weight).clear()
                weightEntries.clear()
            }



            if (weightList.isNotEmpty() && weightEntries.isEmpty()) loadWeightEntries()

        }
        // Runs on both paths, so a pull-to-refresh ends even with no bound device.
        view?.findViewById<SmartRefreshLayout>(R.id.srl_main)?.finishRefresh()
    }


    /**
     * Reveals a card that is currently GONE only when the heart enable bit and supportHr, read at
     * construction, both hold, and then stores bit 0. A non-null bean is posted to the UI thread
     * through HeartRateUpdateRunnable. average and max are not read.
     */
    override fun showHeartRate(bean: HeartRateBean?, average: Int, max: Int) {
        val heartCard: FrameLayout? = view?.findViewById<CardView>(R.id.cv_heart)
        if (heartCard != null && heartCard.visibility == View.GONE) {
            if (hasHeartRateData && supportHr) {
                view?.findViewById<CardView>(R.id.cv_heart)?.visibility = View.VISIBLE
                // Mark the heart rate card as shown in the stored layout flags
                specificModel = setBitFlag(true, 0, specificModel)
                SpHelper.put("SPECIFIC_MODEL", specificModel)
            } else {
                view?.findViewById<CardView>(R.id.cv_heart)?.visibility = View.GONE
            }
        }
        if (bean != null) {
            activity?.runOnUiThread(HeartRateUpdateRunnable(bean, this))
        }
    }

    /**
     * Queries the day's blood pressure records and shows the time of the record with the highest
     * systolic value, not the latest one: 120 at 08:00 and 135 at 07:00 show 07:00. All records of
     * the day are then handed to the blood pressure view.
     */
    fun showLastBloodPressure(date: Date) {
        val bpList = BPBean().query(DayQuery(date))
        // maxByOrNull returns null for an empty day, which gives 00:00 and an empty list.
        val bpBean = bpList.maxByOrNull { it.sbp }
        if (bpBean != null) {
            val time = DateUtils.formatHourMinute(bpBean.date)
            requireView().findViewById<ThemeTextView>(R.id.tv_last_bp_time).text = time
        } else {
            requireView().findViewById<ThemeTextView>(R.id.tv_last_bp_time).text = "00:00"
        }
        bloodPressureBeans.clear()
        bloodPressureBeans.addAll(bpList)
        requireView().findViewById<HomePageBPVIew>(R.id.av_specific_bp).setBPData(bloodPressureBeans)
    }

    /**
     * Turns the day's readings into downward bars with x = minute of day / 10 and y = -(100 -
     * value); 96 % at 09:30 gives x = 57 and y = -4. Readings of 90 % or more are green, lower
     * ones yellow. The time label ends at the last record in list order, and styleBarChart is
     * reapplied after each update.
     */
    fun showBloodOxygenChart(boList: List<BOBean>) {
        val entryList: MutableList<BarEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        for (bean in boList) {
            bean.date?.let { date ->
                val time = DateUtils.formatHourMinute(date)
                requireView().findViewById<ThemeTextView>(R.id.tv_last_bo_time).text = time
            }
            // x: minutes of the day / 10, y: missing percentage below 100, drawn downwards
            val minuteOfDay = (DateUtils.getHour(bean.date) * 60).toFloat() +
                    DateUtils.getMinute(bean.date)
            val shortfall = (100-bean.bloodOxygen).toFloat()
            entryList.add(BarEntry(minuteOfDay / 10, -shortfall))
            if(bean.bloodOxygen>=90){
                colors.add(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.distance_deep_green))
            }else{
                colors.add(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.colorLyellow))
            }
        }
        val boChart = view?.findViewById<BarChart>(R.id.bc_specific_bo)
        if (boChart != null) {
            boChart.setTouchEnabled(false)

            // An existing data set is updated in place and both notify calls refresh it; otherwise
            // a new set is built with bar width 0.5 and value text size 10.
            if (boChart.data != null && boChart.data.getDataSetCount() > 0) {
                val set = boChart.data.getDataSetByIndex(0) as BarDataSet
                set.setValues(entryList)
                set.setColors(colors)
                boChart.data.notifyDataChanged()
                boChart.notifyDataSetChanged()
            } else {
                val set = BarDataSet(entryList, "")
                set.setColors(colors)
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set)
                val data = BarData(dataSets)
                data.setValueTextSize(10f)
                data.barWidth = .5f
                boChart.setData(data)
            }
            val barData = boChart.data as BarData
            for (set in barData.dataSets) set.setDrawIcons(false)
            boChart.animateXY(1000, 1000)
            boChart.invalidate()
            styleBarChart(boChart)
        }
    }

    /**
     * Builds a filled, smoothed line chart from entryList and sets it as the chart's data, for
     * both heart rate and temperature. s selects the y range: "heart" gives 50 to 200, any other
     * string 34 to 41. x spans -0.1 to 144 ten-minute slots of a day, labelled by
     * TimeAxisFormatter. Each call makes a new LineDataSet over the list passed in.
     */
    fun setupHeartChart(
        s: String,
        chart: LineChart,
        entryList: MutableList<Entry>,
        valueColor: Int
    ) {
        val hrSet = LineDataSet(entryList, "")
        hrSet.setColor(valueColor)
        hrSet.setCircleColor(valueColor)
        hrSet.setLineWidth(1f)
        hrSet.setDrawFilled(true)
        chart.setDrawBorders(false)
        hrSet.setDrawCircles(false)
        hrSet.setFillColor(valueColor)
        // Fill alpha 70 out of 255 gives a light fill under the line in the same colour.
        hrSet.setFillAlpha(70)
        hrSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        val xAxis: XAxis = chart.getXAxis()
        val yAxis = chart.getAxisLeft()
        chart.getDescription().setEnabled(false)
        yAxis.setLabelCount(1)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisLineColor(0)
        yAxis.enableAxisLineDashedLine(5f, 5f, 0f)
        if (s == "heart") {
            yAxis.setAxisMinimum(50f)
            yAxis.setAxisMaximum(200f)
        } else {
            yAxis.setAxisMinimum(34f)
            yAxis.setAxisMaximum(41f)
        }

        // X labels start transparent and get a colour only in the themed block below, so without a
        // global text colour they stay invisible.
        xAxis.setTextColor(0)
        if (getglobalTextColor1() != "") {
            // Both flags are fixed false, so the else branch applies: white labels,
            // toolbarTextTitle grid and white axis line.
            if (isCustomTheme || isChartExpanded) {
                val cellBackColor = getHomeCellBackColor1()
                yAxis.setTextColor(if (TextUtils.isEmpty(cellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(cellBackColor))
                val gridColor = getglobalTextColor1()
                yAxis.setGridColor(if (TextUtils.isEmpty(gridColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(gridColor))
                val axisLineColor = getglobalTextColor1()
                yAxis.setAxisLineColor(if (TextUtils.isEmpty(axisLineColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(axisLineColor))
            } else {
                yAxis.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
                yAxis.setGridColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
                yAxis.setAxisLineColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.white))
            }
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.getAxisRight().setEnabled(false)
        chart.getLegend().setEnabled(false)
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisMinimum(-0.1f)
        xAxis.enableGridDashedLine(2f, 4f, 0f)
        if (getglobalTextColor1() != "") {
            if (isCustomTheme || isChartExpanded) {
                val textColor = getglobalTextColor1()
                xAxis.setTextColor(if (TextUtils.isEmpty(textColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(textColor))
                val axisLineColor = getglobalTextColor1()
                xAxis.setAxisLineColor(if (TextUtils.isEmpty(axisLineColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(axisLineColor))
                val cellBackColor = getHomeCellBackColor1()
                chart.setBackgroundColor(if (TextUtils.isEmpty(cellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(cellBackColor))
            } else {
                xAxis.setTextColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
                xAxis.setAxisLineColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.toolbarTextTitle))
            }
        }
        chart.getDescription().setEnabled(false)
        val data = LineData(hrSet)
        data.setDrawValues(false)
        chart.data = data
        chart.invalidate()
        chart.animateX(1000)
        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)
        // Label count 2 replaces the 1 set at the top, and labels are turned on after the data is
        // assigned.
        yAxis.setLabelCount(2)
        yAxis.setDrawLabels(true)
        chart.setNoDataText(OSportApplciation.getContext2().resources.getString(R.string.heart_rate_nozone))
        // 144 slots are 24 hours of 10-minute steps, matching x = minute of day / 10 in
        // showTempData and the heart chart.
        xAxis.setAxisMaximum(144f)
        xAxis.labelCount = 5
        xAxis.valueFormatter = TimeAxisFormatter()
    }


    /**
     * Sets a new line data set on the weight chart, with circles on each point and x from -0.5 to
     * 7 for the up to seven points of loadWeightEntries. The y range follows CURR_UNIT_WEIGHT: 0
     * (kg) 0 to 250, 2 (stone) 0 to 40, anything else (pounds) 0 to 551, about 250 × 2.2046.
     * WeightAxisFormatter writes the x labels.
     */
    fun setupWeightChart(weightChart: LineChart, entryList: MutableList<Entry>) {
        val weightSet = LineDataSet(entryList, "")
        weightSet.lineWidth = 3f
        weightSet.color = ContextCompat.getColor(OSportApplciation.getContext2(), R.color.gray_heart_color)
        weightSet.setCircleColor(ContextCompat.getColor(OSportApplciation.getContext2(), R.color.green_heart_color))
        weightSet.setDrawCircles(true)
        val xAxis: XAxis = weightChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        weightChart.getAxisRight().setEnabled(false)
        weightChart.getLegend().setEnabled(false)
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisMinimum(-0.5f)
        if (getglobalTextColor1() != "") {
            xAxis.setTextColor(if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getglobalTextColor1()))
            xAxis.setAxisLineColor(if (TextUtils.isEmpty(getglobalTextColor1())) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getglobalTextColor1()))
        }
        weightChart.getDescription().setEnabled(false)
        val yAxis = weightChart.getAxisLeft()
        yAxis.setLabelCount(10)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.enableAxisLineDashedLine(5f, 5f, 0f)

        when (SpHelper.getInt("CURR_UNIT_WEIGHT", 0)) {
            0 -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(250f)
            }
            2 -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(40f)
            }
            else -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(551f)
            }
        }

        // Y colours are set only when a global text colour exists; the label colour uses the nav
        // text colour getter, grid and axis line the theme's navTextColor.
        if (getglobalTextColor1() != "") {
            yAxis.setTextColor(if (TextUtils.isEmpty(
                    getnavTextColor1()
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getnavTextColor1()))
            yAxis.setGridColor(if (TextUtils.isEmpty(
                    getThemeColor()?.navTextColor
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navTextColor))
            yAxis.setAxisLineColor(if (TextUtils.isEmpty(
                    getThemeColor()?.navTextColor
                )
            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(getThemeColor()?.navTextColor))
        }
        val data = LineData(weightSet)
        data.setDrawValues(false)
        weightChart.data = data
        weightChart.invalidate()
        weightSet.setCircleRadius(3f)
        weightChart.animateX(1000)
        weightChart.setScaleEnabled(false)
        weightChart.setTouchEnabled(false)
        weightChart.setNoDataText(
            OSportApplciation.getContext2()
                .getResources().getString(R.string.heart_rate_nozone)
        )
        val leftAxis = weightChart.getAxisLeft()
        leftAxis.setLabelCount(0)
        leftAxis.setDrawLabels(true)
        xAxis.setAxisMaximum(7f)
        xAxis.setGranularity(1f)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.labelCount = 5
        xAxis.valueFormatter = WeightAxisFormatter()
    }

    /**
     * true starts an endless blink on the permission icon (opacity 1 to 0 over 800 ms, then back),
     * shows it and makes it clickable. false puts an empty, reset AnimationSet in place of the
     * blink and hides the icon.
     */
    fun setPermissionAnimation(isNoData: Boolean) {
        val animation: Animation?
        animation = if (isNoData) {
            val alphaAnimation = AlphaAnimation(1f, 0.0f)
            alphaAnimation.setDuration(800)
            alphaAnimation.setInterpolator(LinearInterpolator())
            alphaAnimation.setRepeatCount(Animation.INFINITE)
            alphaAnimation.setRepeatMode(Animation.REVERSE)
            alphaAnimation
        } else {
            val animationSet = AnimationSet(true)
            animationSet.cancel()
            animationSet.reset()
            animationSet
        }
        view?.findViewById<ImageView>(R.id.img_today_permission)
            ?.setAnimation(animation)
        if (isNoData) {
            requireView().findViewById<ImageView>(R.id.img_today_permission).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_today_permission).setOnClickListener(PermissionClickListener(this))
        } else {
            requireView().findViewById<ImageView>(R.id.img_today_permission).visibility = View.GONE
        }
    }

    /**
     * Only request code 1 with result code 2 is handled: SELECT_DATE is parsed as yyyy-MM-dd and
     * that day is loaded. data!! throws NullPointerException when that result has no intent, and a
     * null parse result leaves the page as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("回调到fragment")
        if (1 == requestCode) {
            if (2 == resultCode) {
                val selectDate = data!!.getStringExtra("SELECT_DATE")
                // 在这里处理选中的日期
                val date = DateUtils.parseDate(selectDate, "yyyy-MM-dd")
                if (date != null) {
                    loadDataForDate(date)
                    selectedDate = date
                }
                AppLogger.log("接收到选择值 $selectDate")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing viewCache stops findCachedViewById from handing out views of the destroyed
        // layout.
        viewCache.clear()
        // The event bus is unregistered with the view; onStart registers again for a new one.
        unRegisterEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches this fragment from the presenter when it leaves its activity, so later
        // presenter results have no view to call.
        if (this.presenter != null) {
            this.getPresenter().detachView()
        }
    }


    private var isViewResume: Boolean = false
    private var isViewLoaded: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_today_specific

    /**
     * Does nothing; data is loaded in initView, viewResume and the event handlers instead.
     */
    override fun lazyLoadData() = Unit


    private var MEASUREMENT_SWITCHES = ""
    private val isFirstInit = false
    private var format: String = "" // 时间显示格式

    /**
     * 处理事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Dispatches on event.type on the main thread, as the subscription requests. Bluetooth
        // messages switch again on event.data, and each data update reloads through the presenter
        // only when isSameDay holds. Types not listed are ignored. The 9 branch compares with the
        // integer 9, so it matches only when type holds an Int, not the string "9".
        when (event.type) {
            "BLUETOOTH_MESSAGE" -> when (event.data) {
                "CONNECTION_SUCCESS" -> {
                    AppLogger.log("连接成功  " + UserManager.getInstance().getDeviceInfo() + " ")
                    // A successful connection also starts the pull-to-refresh as if the user had
                    // pulled, which runs the refresh listener.
                    updateConnectState(true)
                    view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                        ?.autoRefresh()
                }

                "CONNECTION_FAILED_RECONNECT", "CONNECTION_FAILED" -> updateConnectState(
                    false
                )

                "CONNECTIONNTING" -> {
                    // 更新UI显示连接中状态
                    view?.findViewById<ImageView>(R.id.iv_conn)
                        ?.setImageResource(R.mipmap.today_disconnect)
                    view?.findViewById<ToolbarTextView>(R.id.tv_conn)
                        ?.text = OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
                }
            }
            // 电池状态更新
            "UPDATE_TYPE_BATTERY" -> {
                refreshThemeColors()
            }
            // 统计数据更新
            "UPDATE_TYPE_STEP" -> {
                // 仅在当前显示日期为今天时才即时更新今日数据
                val updateDate = event.data as Date
                if (isSameDay(updateDate)) {
                    AppLogger.log("接收  数据存储")
                    // 重新加载今日数据
                    getPresenter().loadStep(selectedDate)
                } else {
                    AppLogger.log("不是 数据存储")
                }
            }
            // 心率数据更新
            "UPDATE_TYPE_HR" -> {
                // 刷新心率数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新心率" + selectedDate)
                    getPresenter().loadHeartRate(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 体温数据更新
            "UPDATE_TYPE_TEMP" -> {
                // 刷新体温数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新體溫")
                    getPresenter().loadTemp(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 血压数据更新
            "UPDATE_TYPE_BP" -> {
                // 刷新血压数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血压")
                    getPresenter().loadBloodPressure(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 血氧数据更新
            "UPDATE_TYPE_BO" -> {
                // 刷新血氧数据
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血氧")
                    getPresenter().loadBloodOxygen(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            // 授权完成事件
            "authorize_complete" -> {
                checkPermissions()
            }
            // 蓝牙打开状态变换
            "bluetooth_enabled_change" -> {
                checkPermissions()
            }

            // 单位变换处理（英制和公制）
            "event_change_unit" -> {
                // Only the distance ring's unit text changes: CURR_UNIT 1 is imperial, anything
                // else metric. Numbers shown elsewhere keep their old unit until they are
                // reloaded.
                val units = arrayOf(
                    OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
                )
                // 如果是英制单位
                if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
                    requireView().findViewById<ProgressCircle>(R.id.pc_distance)
                        .setCenterAndBottom(units[1])
                }
                // 公制单位（默认）
                else {
                    requireView().findViewById<ProgressCircle>(R.id.pc_distance)
                        .setCenterAndBottom(units[0])
                }
            }

            // 温度单位变换
            "event_change_unit_temperature" -> {
                AppLogger.log("不是实时数据存储aa")
                // 如果是华氏度单位
                if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
                    val tvTempCard =
                        view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)

                    tvTempCard?.let {
                        it.text = OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
                    }
                } else {
                    // 公制单位（摄氏度）
                    val tvTempCard =
                        view?.findViewById<ThemeTextView>(R.id.tv_temp_line_temperature)

                    tvTempCard?.let {
                        it.text = OSportApplciation.getContext().resources.getString(R.string.temp_unit)
                    }
                }
            }

            //日期格式变换
            "event_change_unit_format" -> {
                // The selector redraws the same day so the new date format applies; no data is
                // reloaded.
                val dayView = requireView().findViewById<DateSelectView>(R.id.dsv_day)
                dayView.setDayTime2(selectedDate)
            }
            //女性周期卡片显示
            "event_change_menstrual_cycle" -> {
                val view = requireView()
                val cardView = view.findViewById<CardView>(R.id.cv_female_cycle)
                // dataLoaded is re-read from bit 5 of a different stored preference than the
                // enable flags readCardChoice uses.
                val mode = SpHelper.getInt("google_dirve_syn_every_day", 0)
                dataLoaded = getEnableState(5, mode)
                AppLogger.log("不是实时数据存储===$dataLoaded+$mode +"+ SpHelper.getBoolean("first_womens_health_button_open",false) + "+"+ SpHelper.getString( "first_selected_mode", "0"))
                    // The female cycle card shows when first_womens_health_button_open is true and
                    // first_selected_mode is "0"; both keys are read with defaults false and "0".
                    if (SpHelper.getBoolean("first_womens_health_button_open",false) && SpHelper.getString( "first_selected_mode", "0") == "0") {
                        cardView.visibility = View.VISIBLE
                    } else {
                        cardView.visibility = View.GONE
                }
            }

            9 -> {
                // Reloads the currently shown day.
                loadDataForDate(selectedDate)
            }

            "TIME_REFRESH_MESSAGE" -> {
                // Jumps to the current day and replaces any date the user had picked.
                loadDataForDate(Date())
            }

            // 压力数据更新
            "UPDATE_TYPE_PRESSURE" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新压力")
                    getPresenter().loadPressure(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }

            // 体重数据更新
            "update_type_weight" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新重量")
                    getPresenter().loadWeight(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
    }
        }

    /**
     * The connection state is refreshed on every resume. When connected, theme colours and the
     * battery label are redrawn; when a bound device is not connected, a pull-to-refresh is
     * started.
     */
    override fun onResume() {
        super.onResume()
        updateConnectState(DeviceManager.getInstance().isConnected())
        // 刷新连接状态和电量
        if (DeviceManager.getInstance().isConnected()) {
            refreshThemeColors()
        } else {
            if (UserManager.getInstance().getDeviceInfo().isBind) {
                view?.findViewById<SmartRefreshLayout>(R.id.srl_main)
                    ?.autoRefresh()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with the unregister in onDestroyView.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * A null bean is ignored; otherwise the step values are posted to the UI thread through
     * StepUpdateRunnable, and nothing is posted while no activity is attached.
     */
    override fun showStep(bean: StepBean?) {
        // 在主线程上展示步数数据
        bean?.let { stepBean ->
            activity?.runOnUiThread(
                StepUpdateRunnable(
                    this,
                    stepBean
                )
            )
        }
    }

    /**
     * 显示体重数据
     */
    fun showWeightData(weight: List<WeightBean>) {
        // Resets the list and label, then leaves the label at the last record's time. The chart
        // points are rebuilt from the year's records through loadWeightEntries, not from the list
        // passed in, which only sets the time label and decides whether to rebuild.
        weightEntries.clear()
        requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time)
            .setText("00:00")
        if (weight.isNotEmpty()) {
            for (weightBean in weight) {
                val time = weightBean.date
                requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time).setText(time?.let { timeFormatData(it) })
            }
         loadWeightEntries()
        }
        AppLogger.log("showtempdateweight== $weight++" + weightEntries )
    }

    /**
     * 显示月经周期数据
     */
    override fun showMenstrualData(menstrualCycle: List<Any>) {
        ResourceHelper.getString(R.string.home_physiological_navtitle)
        val womensHealthText =
            ResourceHelper.getString(R.string.settings_womensHealth)
        val text5 = ResourceHelper.getString(R.string.settings_womensHealth)
        val text6 = ResourceHelper.getString(R.string.settings_womensHealth)
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        val str = DateUtils.getDay(Date()).toString() + "-" + DateUtils.getMonth(Date()) + "-" + DateUtils.getYear(Date())
        val date = formatter.parse(str)
        MenstruationHistoryBean().query { equalTo("date", date) }

        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
            .setText(womensHealthText)
        // 更新时间显示
        val textView2 = requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_time)
        // The time line shows the selected day, while the query above builds its date from the
        // current day.
        textView2.text = DateUtils.getDateText(selectedDate)
        // 按第一条数据的状态显示
        if (menstrualCycle.isNotEmpty()) {
                // menstrualCycle holds Any, so only Int values 1, 4, 5 or 6 match. 1 shows the
                // menstruation text, and 4, 5 and 6 all show the same womensHealth text, since
                // text5 and text6 read that same resource. Any other value keeps the text set
                // above.
                when (menstrualCycle[0]) {
                    1 ->{val menstruationText =
                        ResourceHelper.getString(R.string.womensHealth_menstruation)
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(menstruationText)
                    }
                    4 -> {  requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                        .setText(womensHealthText)
                    }
                    5 ->{
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(text5)
                    }

                    6 ->{
                        requireView().findViewById<ThemeTextView>(R.id.tv_female_cycle_line)
                            .setText(text6)

                    }
                }
        }
    }
    /**
     * 显示体重数据
     */
    override fun showWeight(weight: WeightBean, kilograms: Float) {
        // Shows kilograms converted by CURR_UNIT_WEIGHT: 0 kg with one decimal, 2 stone notation
        // as in loadWeightEntries, anything else pounds as kg / 0.45359236, so 70 kg gives about
        // 154.3. The weight bean itself is not read.
        var weightValue = kilograms
        val dataUnit =
            SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
        when (dataUnit) {
            0 -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "${NumberUtil.format(weightValue, "0.0")}"
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                textView.text = OSportApplciation.getContext().resources.getString(R.string.kg)
            }
            2 -> {
                // Stone example: 80 kg is about 176.37 lb, remainder 8.37 below 9.5, so 12 + 0.837
                // = 12.837, which is formatted with "0.00" and shown.
                var pounds = 2.2046225F * weightValue
                var remainder =
                    (pounds.toFloat() % 14.toFloat())
                if (!(remainder.toString().toFloat() >= 9.5f) && !(remainder.toString().toFloat() <= -9.5f)) {
                    weightValue = (((pounds - remainder) / 14.toFloat() + (remainder / 10.toFloat())))
                    weightValue = NumberUtil.format(
                        weightValue,
                        "0.00"
                    )
                    requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text = "$weightValue"
                } else {
                    // From 9.5 lb on, stone = whole stones + remainder / 100. Remainders of 11 to
                    // 13 lb print it with "0.00": 88 kg, remainder about 12.0, gives 13.12.
                    val stone = (((pounds - remainder) / 14.toFloat() + (remainder / 100.toFloat())))
                    // A remainder between 9.5 and 11 lb is always shown as "N.10", whatever the
                    // exact value.
                    if (remainder < 11.toFloat()) {
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "${stone.toInt()}.10"
                    } else {
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "${NumberUtil.format(
                                stone,
                                "0.00"
                            )}"
                    }
                    // Above 13 lb the text just set is replaced by the next whole stone, so 82.5
                    // kg (remainder about 13.9) shows 13.0.
                    if (remainder > 13.toFloat()) {
                        val nextStone = (stone.toInt() + 1)
                        requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                            "$nextStone.0"
                    }
                }
                AppLogger.log("输出text==${weightValue} ++${pounds}+${remainder}++")
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                // The unit is the literal text "st", not a string resource like kg and lb.
                textView.setText(
                    "st"
                )
            }
            else -> {
                requireView().findViewById<ThemeTextView>(R.id.tv_weight_line).text =
                    "${NumberUtil.format(weightValue / 0.45359236F, "0.0")}"
                val textView = requireView().findViewById<ThemeTextView>(R.id.tv_last_weight_time2)
                textView.text = OSportApplciation.getContext().resources.getString(R.string.lb)
            }
        }
    }

    /**
     * 显示血氧数据
     */
    override fun showBO(bo: BOBean, currValue: Int, averageValue: Int) {
        // 在主线程上展示血氧数据
        activity?.runOnUiThread(
            BoUpdateRunnable(this, bo)
        )
    }

    /**
     * Same time_format mapping as formatDate with HH:mm in front: 0 HH:mm yyyy-MM-dd, 1 HH:mm
     * yyyy-dd-MM, 2 HH:mm MM-dd-yyyy, anything else HH:mm dd-MM-yyyy. The pattern is also kept in
     * the format field.
     */
    fun timeFormatData(data: Date): String {
        when(SpHelper.getInt("time_format", 3)){
            0 -> format = "HH:mm yyyy-MM-dd"
            1 -> format = "HH:mm yyyy-dd-MM"
            2 -> format = "HH:mm MM-dd-yyyy"
            else -> format = "HH:mm dd-MM-yyyy"
        }

      return  DateFormatter.date2Str(data, format)
    }

    /**
     * 视图恢复时刷新
     */
    override fun viewResume() {
        // Re-reads the card choice, refreshes the connection state, starts a device sync, asks the
        // presenter for the selected day's data and reapplies theme colours, in that order.
        presenter?.let {
            readCardChoice()
            updateConnectState(DeviceManager.getInstance().isConnected())
            // 恢复时刷新所有数据
            DeviceManager.getInstance().sync()
            getPresenter().loadTodayData(selectedDate)
            refreshThemeColors()
        }
    }

    /**
     * 显示体温数据
     */
    fun showTempData(items: List<TempBean>) {
        AppLogger.log("showtempdate $items")
        // Rebuilds tempEntries: each reading becomes x = minutes since midnight / 10 and y = temp,
        // so 07:45 at 36.5 gives x = 46.5 and y = 36.5. temp!! throws NullPointerException for a
        // reading without a value. The time label ends at the last item in list order.
        tempEntries.clear()
        requireView().findViewById<ThemeTextView>(R.id.tv_last_temp_time)
            .setText("00:00")
        // 如果有数据，生成曲线点
        if (items.isNotEmpty()) {
            for (tempItem in items) {
                val time = tempItem.date // 计算自0点以来的分钟数
                val hours = DateUtils.getHour(time)
                val minutes = DateUtils.getMinute(time)

                // 将小时和分钟转换为0-1440范围的值（一天24小时分钟数）
                 val totalMinutes = hours * 60 + minutes

                // 用体温值
                tempEntries.add(Entry(totalMinutes.toFloat() / 10, tempItem.temp!!))

                // 更新最新体温时间显示
                val latestTime = tempItem.date
                DateUtils.getCalendar(latestTime)
                requireView().findViewById<ThemeTextView>(R.id.tv_last_temp_time).setText(latestTime?.let { timeFormatData(it) })
            }
        }
    }


    /**
     * 显示心率数据
     */

    override fun showHeartRateList(heartRateData: List<TodayCardItem>) {

    }

    /**
     * 显示ECG数据
     */
    override fun showEcg(bean: ECGBean?) {
    }

    /**
     * 位标志修改方法
     * @param enabled 是否开启
     * @param bitPosition 位置 (0~31)
     * @param currentFlags 当前标志值
     * @return 更新后的标志值
     */
    fun setBitFlag(enabled: Boolean, bitPosition: Int, currentFlags: Int): Int {
        // Example: setBitFlag(true, 3, 2) gives 0b1010 = 10, and setBitFlag(false, 1, 10) gives 8.
        // On Int, shl uses only the low five bits of the distance, so a position of 32 acts as 0.
        return if (enabled) {
            currentFlags or (1 shl bitPosition) // 启用位标志
        } else {
            currentFlags and (1 shl bitPosition).inv() // 禁用位标志
        }
    }

    /**
     * 位标志检查方法
     * @param bitPosition 位置 (0~31)
     * @param flags 标志值
     * @return 指定位置是否启用
     */
    fun getEnableState(bitPosition: Int, flags: Int): Boolean {
        // Infix calls bind tighter than ==, so this reads ((flags shr bitPosition) and 1) == 1:
        // getEnableState(3, 10) is true and getEnableState(0, 10) is false.
        return (flags shr bitPosition and 1) == 1
    }


}

/**
 * The page's view with the given id, looked up once and then kept in viewCache.
 */
private fun TodaySpecificFragment.findCachedViewById(id: Int): View? {
    // A cached view is returned without checking the current layout, which is why onDestroyView
    // clears the cache. A missing view or id returns null and is not cached, so a later call looks
    // it up again.
    viewCache[id]?.let { return it }
    val found = view?.findViewById<View>(id) ?: return null
    viewCache[id] = found
    return found
}
