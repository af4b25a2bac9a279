/*
 * Fills the cards of the today dashboard list. Each TodayCardItem has a view type that picks one
 * of the registered card layouts, and convert fills that layout from the item's data, whose shape
 * differs by type: a single bean, a list led by a bean, or a map. After writing values, each
 * branch may recolor its card from the shared dataColor field. That happens only when a captured
 * dark or night flag is set and a palette has already been loaded by ColorData, which only the
 * step and sport branches call. Unit choice, time format and theme number are read from SpHelper
 * on every bind, while the two mode flags are read once when the adapter is built.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.FreshPressureBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.themeColor.DisplaySetThemeActivity
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.ecg.EcgShowView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.function.main.today.mvp.TodayCardItem
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.formatDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Multi-type adapter: for each position the base class inflates the layout registered for the
 * item's type in the second init block, then passes the holder and item to convert.
 */
class TodayCardAdapter(data: List<TodayCardItem>) : BaseMultiItemQuickAdapter<TodayCardItem, BaseViewHolder>(data) {

    init {
        // the activity is created but not kept
        DisplaySetThemeActivity()
    }

    /**
     * Palette used by every card's dark recoloring. It stays null until ColorData runs, and while
     * it has no globalTextColor each branch skips its color block.
     */
    var dataColor: DataColorBean? = null
    /**
     * Holds the pattern last chosen by formatDate. Each formatDate call overwrites it, so this
     * initial value is seen only if the field is read before any call.
     */
    var dateFormat = "yyyy-MM-dd"
    /**
     * Read once when the adapter is built. This or isNightMode being true turns on the card
     * recoloring in convert and applyRunningCardColors.
     */
    val isDarkStyle = ThemeManager.getInstance().isNightTheme()
    /**
     * Stored flag under key "IS_NIGHT", false when unset. Like isDarkStyle it is captured once per
     * adapter instance, so a later change is seen only by a new adapter.
     */
    val isNightMode = SpHelper.getBoolean("IS_NIGHT", false)
    /**
     * Captured at construction. The female cycle card shows its date only when this is non-null,
     * so a change made afterwards is not seen by this adapter.
     */
    var lastMenstruationTime = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation

    /**
     * Loads the palette for the theme number stored under "THEME" (2 when unset) into dataColor.
     * It is called from the step and sport branches on each bind, and the other card types use
     * whatever it loaded last.
     */
    fun ColorData() { //获取背景色及文字颜色
        val theme = SpHelper.getInt("THEME", 2)
        dataColor = DataColorRepository.getDataColor(theme)
    }


    /**
     * Maps view types to card layouts. Type -255 shares the step layout, but convert has no branch
     * for it, so such a card keeps the values its layout was inflated with.
     */
    init {
        addItemType(-255, R.layout.item_today_step_card)
        addItemType(0, R.layout.item_today_step_card)
        addItemType(1, R.layout.item_today_heart_card)
        addItemType(5, R.layout.item_today_temp_card)
        addItemType(9, R.layout.item_today_bo_card)
        addItemType(8, R.layout.item_today_bp_card)
        addItemType(2, R.layout.item_today_sleep_card)
        addItemType(3, R.layout.item_today_sport_card)
        addItemType(10, R.layout.item_today_ecg_card)
        addItemType(11, R.layout.item_today_hrv_card)
        addItemType(15, R.layout.item_today_female_cycle_card)
        addItemType(16, R.layout.item_today_pressure_card)
        addItemType(17, R.layout.item_today_weight_card)
    }

    /**
     * Dispatches on the holder's view type. Each branch first writes values, or placeholders such
     * as "0" and "00:00" when its list is empty. Then, if dataColor has a text color and the
     * adapter is in dark or night mode, it paints the card background, sets alpha 0.7 for the
     * "black" theme and recolors the labels. The casts on item.data assume the payload shape each
     * branch expects; any other shape throws ClassCastException during binding.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: TodayCardItem?) {
        // The numbers in this when match the registrations in the second init block.
        when (helper.itemViewType) {
            0 -> {
                val data = item?.data
                // Step card: the payload is a StepBean or null. When it is null, only the theme
                // block below runs.
                val stepBean = data as StepBean?
                if (stepBean != null) {
                    AppLogger.log("步数  $stepBean")
                    val step = stepBean.step
                    val goal = UserManager.getInstance().getUserInfo().stepGoal
                    // The fill is steps divided by the user's step goal in float division; for
                    // example, 8000 steps of a 10000 goal gives 0.8.
                    helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(step.toFloat() / goal.toFloat())
                    helper.setText(R.id.tv_step_line, step.toString())
                    val unitChineese = OSportApplciation.getInstance().resources.getString(R.string.kmdistanceunit)
                    val unitEng = OSportApplciation.getInstance().resources.getString(R.string.imdistanceunit)
                    // Index 0 holds the kilometer label and index 1 the mile label; the CURR_UNIT
                    // value read below is used directly as the index.
                    val unit = arrayOf(unitChineese, unitEng)
                    val stepDistance = stepBean.distance
                    // With CURR_UNIT equal to 1 the distance is multiplied by the km-to-mile
                    // factor 0.6213712, so 5.0 becomes about 3.107. Any other value shows the
                    // stored distance unchanged.
                    val value = if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
                        stepDistance * 0.6213712f
                    } else {
                        stepDistance
                    }
                    val units = unit[SpHelper.getInt("CURR_UNIT", 0)]
                    // The US symbols with '.' force a dot as decimal separator whatever the device
                    // locale, so 3.107 is written as "3.11" rather than with a comma.
                    val distanceText = DecimalFormat("0.00").apply {
                        decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US).apply { decimalSeparator = '.' }
                    }.format(value)
                    // Distance and unit are joined with a space; the calorie line below puts its
                    // unit directly after the number.
                    helper.setText(R.id.tv_distance_card, distanceText + " " + units)
                    val tvKCalCard = stepBean.calorie
                    // Calories get one decimal place with the same dot separator; for example,
                    // 87.26 becomes "87.3".
                    val formart = DecimalFormat("0.0").run {
                        decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US).apply { decimalSeparator = '.' }
                        format(tvKCalCard)
                    }
                    val unit2 = OSportApplciation.getInstance().resources.getString(R.string.caloriesunit)

                    helper.setText(R.id.tv_kcal_card, formart + unit2)

                }
                // Reloads the palette on every step bind. Binding a step or sport card is how
                // dataColor gets set for the other card types, which only read it.
                ColorData()
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_steps = helper.getView<LinearLayout>(R.id.ll_steps)
                        ll_steps.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        // Only the "black" theme lowers the card container's alpha to 0.7; this
                        // block does not change alpha for other themes.
                        if (dataColor?.themeName == "black") {
                            ll_steps.alpha = 0.7f
                        }
                        // Main value and title take globalTextColor; the secondary labels below
                        // take grayTextColor.
                        helper.setTextColor(R.id.tv_step_line, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_title_activity, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_steps1, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_distance_card, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_kcal_card, ColorUtils.parseColor(dataColor?.grayTextColor))


                    }
                }

            }
            1 -> {
                if (item != null) {
                    // Heart-rate card: the payload is a list of readings, and only its first entry
                    // is shown.
                    val heart = item.data as List<HeartRateBean>
                    if (!heart.isEmpty()) {
                        val heartRateBean = heart[0]
                        helper.setText(R.id.tv_hr_line, heartRateBean.heartrate.toString())
                        AppLogger.log("当前时间  $heartRateBean")
                        // Heart rate, temperature, oxygen, blood pressure, ECG and HRV times use
                        // DateUtils.formatRecordTime. Stress and weight times go through
                        // formatDate instead, so only those two follow the time_format setting.
                        helper.setText(R.id.tv_last_hr_time, DateUtils.formatRecordTime(heartRateBean.date))

                    } else {
                        // An empty list shows a zero rate and a "00:00" time.
                        helper.setText(R.id.tv_hr_line, "0")
                        helper.setText(R.id.tv_last_hr_time, "00:00")

                    }
                }
                // This branch does not call ColorData, so it is themed only once a step or sport
                // card has loaded the palette in this adapter.
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_heart_rate = helper.getView<LinearLayout>(R.id.ll_heart_rate)
                        ll_heart_rate.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_heart_rate.alpha = 0.7f
                        }
                        helper.setTextColor(R.id.tv_heart_rates, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_hr_line, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_last_hr_time, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_bpms, ColorUtils.parseColor(dataColor?.grayTextColor))

                    }
                }
            }
            5 -> {
                if (item != null) {
                    // Temperature payload is a list: index 0 is the TempBean and indexes 1 and 2
                    // are Float values read as min and max. An empty list falls through to the
                    // placeholders.
                    val temps = item.data as List<Any>
                    // Default zone label, shown as it is when the list is empty.
                    var hrZones = ResourceHelper.getString(R.string.temp_nomal)
                    if (!temps.isEmpty()) {
                        val tempBean = temps[0] as TempBean
                        val min = temps[1] as Float
                        val max = temps[2] as Float
                        helper.setText(R.id.tv_temp_line, tempBean.temp.toString())
                        helper.setText(R.id.tv_temp_zone, ResourceHelper.getString(R.string.str_main_hr_zone_0))
                        helper.setText(R.id.tv_last_temp_time, DateUtils.formatRecordTime(tempBean.date))
                        val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_temp)
                        AppLogger.log("")
                        // Maps 35 to 38 degrees onto 0 to 100 for both the bar and the zone; for
                        // example, 36.5 gives 50. Readings below 35 give negative values and
                        // readings above 38 give values past 100. setCurrX receives the value
                        // truncated to Int.
                        val value = (tempBean.temp - 35) / 3 * 100
                        progressBar.setCurrX(value.toInt())
                        // Zones on the same scale: under 33 is low, 33 up to 66 is normal, and 66
                        // or more is high. For example, 35.8 gives 26.7 (low), 36.5 gives 50
                        // (normal) and 37.2 gives 73.3 (high).
                        if (value < 33) {
                            hrZones = ResourceHelper.getString(R.string.temp_low)
                        } else if (value >= 33 && value < 66) {
                            hrZones = ResourceHelper.getString(R.string.temp_nomal)
                        } else if (value >= 66) {
                            hrZones = ResourceHelper.getString(R.string.temp_height)
                        }
                        helper.setText(R.id.tv_temp_zone, hrZones)
                    } else {
                        // An empty list shows "0.00" with the default zone and a "00:00" time.
                        helper.setText(R.id.tv_temp_line, "0.00")
                        helper.setText(R.id.tv_temp_zone, hrZones)
                        helper.setText(R.id.tv_last_temp_time, "00:00")
                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_body_temps = helper.getView<LinearLayout>(R.id.ll_body_temps)
                        ll_body_temps.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))

                        if (dataColor?.themeName == "black") {
                            ll_body_temps.alpha = 0.7f
                        }
                        helper.setTextColor(R.id.tv_body_temps, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_last_temp_time, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_temp_line, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.str_temp, ColorUtils.parseColor(dataColor?.grayTextColor))


                    }
                }
            }
            9 -> {
                if (item != null) {
                    // Blood-oxygen payload is a list: index 0 is the BOBean and indexes 1 and 2
                    // are Ints read as min and max.
                    val anys = item.data as List<Any>
                    if (!anys.isEmpty()) {
                        val boBean = anys[0] as BOBean
                        val min = anys[1] as Int
                        val max = anys[2] as Int
                        val boValueBo: Int = boBean.bloodOxygen
                        helper.setText(R.id.tv_bo_line, boBean.bloodOxygen.toString())
                        helper.setText(R.id.tv_last_bo_time, DateUtils.formatRecordTime(boBean.date))
                        val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_bo)
                        // The oxygen value is used as the bar position unchanged; for example, 97
                        // puts the marker at 97.
                        progressBar.setCurrX(boValueBo)
                    } else {
                        // An empty list shows "0.00" and "00:00".
                        helper.setText(R.id.tv_bo_line, "0.00")
                        helper.setText(R.id.tv_last_bo_time, "00:00")
                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_bo = helper.getView<LinearLayout>(R.id.ll_bo)
                        val homeCellBackColor = dataColor?.homeCellBackColor
                        // This branch parses colors with Color.parseColor and uses the white color
                        // resource when the string is null or empty. Color.parseColor throws
                        // IllegalArgumentException on a non-empty string it cannot parse.
                        ll_bo.setBackgroundColor(if (TextUtils.isEmpty(homeCellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_bo.alpha = 0.7f
                        }

                        val globalTextColor = dataColor?.globalTextColor
                        // Title and value take the main text color and the time takes the gray
                        // one, each with the same white fallback.
                        helper.setTextColor(R.id.tv_sp, if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor))
                        val globalTextColor1 = dataColor?.globalTextColor
                        helper.setTextColor(R.id.tv_bo_line, if (TextUtils.isEmpty(globalTextColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor1))
                        val grayTextColor = dataColor?.grayTextColor
                        helper.setTextColor(R.id.tv_last_bo_time, if (TextUtils.isEmpty(grayTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(grayTextColor))

                    }
                }
            }
            8 -> {
                if (item != null) {
                    // Blood-pressure payload is a list whose first BPBean is shown as systolic
                    // over diastolic, for example "120/80". An empty list writes only the time
                    // placeholder.
                    val anys = item.data as List<BPBean>
                    if (!anys.isEmpty()) {
                        val bpBean = anys[0]
                        val unitBp = OSportApplciation.getInstance().resources.getString(R.string.unit_bp)
                        helper.setText(R.id.tv_bp_card, "${bpBean.sbp}/${bpBean.dbp}")
                        helper.setText(R.id.tv_last_bp_time, DateUtils.formatRecordTime(bpBean.date))

                        val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_bp)
                        // Diastolic is passed first and systolic second.
                        progressBar.setCurrXBP(bpBean.dbp, bpBean.sbp)

                    } else {
                        helper.setText(R.id.tv_last_bp_time, "00:00")

                    }
                }
                //深色
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_blood_pressures = helper.getView<LinearLayout>(R.id.ll_blood_pressures)
                        ll_blood_pressures.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_blood_pressures.alpha = 0.7f
                        }


                        helper.setTextColor(R.id.tv_bp_card, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_bp_card, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_unit_bp_card2, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_unit_bp_card, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_last_bp_time, ColorUtils.parseColor(dataColor?.grayTextColor))

                    }
                }
            }

            2 -> {
                AppLogger.log(" 初始化多布局  ${item?.data} ")
                // Sleep payload is either null, which shows "00", "00" and "00:00", or a map with
                // key "totalSleep" holding a SleepBean and key "sleepList" holding the list of
                // SleepBean segments.
                if (item?.data == null) {
                    helper.setText(R.id.tv_sleep_hour, "00")
                    helper.setText(R.id.tv_sleep_min, "00")
                    helper.setText(R.id.tv_last_sleep_time, "00:00")
                } else {
                    val objs = item?.data as HashMap<String, Any>
                    AppLogger.log("anys $objs")
                    val totalSleep = objs["totalSleep"] as SleepBean
                    val sleepList = objs["sleepList"] as List<SleepBean>
                    // Only deep and light sleep are summed. The total is split into hours and
                    // minutes, so 450 gives "07" and "30"; the %02d pattern needs an integral
                    // value.
                    val total = totalSleep.deep + totalSleep.light
                    val total_h = String.format("%02d", total / 60)
                    helper.setText(R.id.tv_sleep_hour, total_h)
                    val total_m = String.format("%02d", total % 60)
                    helper.setText(R.id.tv_sleep_min, total_m)
                    // An empty segment list shows "00:00". That check also keeps last() from being
                    // called on an empty list, where it would throw NoSuchElementException.
                    if (!sleepList.isEmpty()) {
                        // The time comes from the last segment of the night.
                        val lastSegment = sleepList.last()
                        helper.setText(R.id.tv_last_sleep_time, DateUtils.format(lastSegment.date, "HH:mm"))
                    } else {
                        helper.setText(R.id.tv_last_sleep_time, "00:00")
                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_sleep = helper.getView<LinearLayout>(R.id.ll_sleep)
                        ll_sleep.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_sleep.alpha = 0.7f
                        }

                        helper.setTextColor(R.id.tv_sleeps, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_sleep_hour, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_sleep_min, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_h, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_min, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_last_sleep_time, ColorUtils.parseColor(dataColor?.grayTextColor))


                    }
                }

            }
            3 -> {
                // Sport card: the payload is a SportBean or null. The distance is written first,
                // formatted with "0.00", and some models below replace it with calories.
                val sportData = item?.data as SportBean?
                AppLogger.log("页卡界面 $sportData")
                if (sportData != null) {
                    helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.distance))
                    //时间
                    helper.setText(R.id.tv_title_sport_time, DateFormatter.date2Str(sportData.date, "HH:mm"))
                    val icon = helper.getView<ImageView>(R.id.tv_sport_icon)
                    val name = helper.getView<ThemeTextView>(R.id.tv_title_type)
                    //卡片颜色
                    ColorData()
                    applyRunningCardColors(helper)
                    //判断类型
                    when (sportData.model) {
                        1 -> {
                            icon.setImageResource(R.mipmap.sport_history_walking_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_walk)

                        }
                        2 -> {
                            icon.setImageResource(R.mipmap.sport_history_running_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_run)

                        }
                        3 -> {
                            icon.setImageResource(R.mipmap.sport_history_run_indoor_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_runindoor)

                        }
                        4 -> {
                            icon.setImageResource(R.mipmap.sport_history_hiking_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_hiking)

                        }
                        // Model 5 uses the same icon as model 2 but has its own name string.
                        5 -> {
                            icon.setImageResource(R.mipmap.sport_history_running_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_cross_run)
                        }

                        6 -> {
                            val id = sportData.id
                            // the GPS records of this sport are queried, the result is not used
                            GpsBean().query { equalTo("gpsIndex", id) }.isEmpty()
                            icon.setImageResource(R.mipmap.sport_history_cycling_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_cycing)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))
                        }
                        7 -> {
                            icon.setImageResource(R.mipmap.sport_history_swimming_big)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_swim)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        8 -> {
                            icon.setImageResource(R.mipmap.sport_history_badminton)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_badminton)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        9 -> {
                            icon.setImageResource(R.mipmap.sport_history_baseball)

                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_baseball)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        10 -> {
                            icon.setImageResource(R.mipmap.sport_history_basketball)

                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_basketball)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        11 -> {
                            icon.setImageResource(R.mipmap.sport_history_football)

                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_football)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        12 -> {
                            icon.setImageResource(R.mipmap.sport_history_skipping)

                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_skipping)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        13 -> {
                            icon.setImageResource(R.mipmap.sport_history_tabletennis)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_tabletennis)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        14 -> {
                            icon.setImageResource(R.mipmap.sport_history_volleyball)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_volleyball)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        15 -> {
                            icon.setImageResource(R.mipmap.sport_history_yoga)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_yoga)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        16 -> {
                            icon.setImageResource(R.mipmap.sport_history_tennis)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_tennis)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        22 -> {
                            icon.setImageResource(R.mipmap.sport_history_gym)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_gym)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        27 -> {
                            icon.setImageResource(R.mipmap.sport_history_spinning)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_spinning)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        28 -> {
                            icon.setImageResource(R.mipmap.sport_history_pilates)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_pilates)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        29 -> {
                            icon.setImageResource(R.mipmap.sport_history_aerobic_exercises)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_aerobic_exercises)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        30 -> {
                            icon.setImageResource(R.mipmap.sport_history_boxing)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_boxing)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        31 -> {
                            icon.setImageResource(R.mipmap.sport_history_skating)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_skating)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        23 -> {
                            icon.setImageResource(R.mipmap.sport_history_cricket)
                            name.text = OSportApplciation.getInstance().resources.getString(R.string.sport_type_cricket)
                            helper.setText(R.id.tv_sport_distance, ColorUtils.formatNumber("0.00", sportData.calories))
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.getInstance().resources.getString(R.string.caloriesunit))

                        }
                        else -> {
                            // An unlisted model is only logged; no icon or name is set for it in
                            // this bind.
                            AppLogger.log("未知运动" + "  " + sportData.model)
                        }
                    }
                }
            }
            10 -> {
                if (item != null) {
                    // ECG card: the payload is an ECGBean or null. The waveform view gets the
                    // bean's sample array with 0 as its second argument, and a null bean shows
                    // only a "00:00" time.
                    val ecgBean = item.data as ECGBean?
                    if (ecgBean != null) {
                        helper.setText(R.id.tv_last_ecg_time, DateUtils.formatRecordTime(ecgBean.date))
                        val view = helper.getView<EcgShowView>(R.id.esv_main_card)
                        view.setData(ecgBean.ecgDataArr, 0)
                    } else {
                        helper.setText(R.id.tv_last_ecg_time, "00:00")
                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_ecgs = helper.getView<LinearLayout>(R.id.ll_ecgs)
                        val homeCellBackColor = dataColor?.homeCellBackColor
                        ll_ecgs.setBackgroundColor(if (TextUtils.isEmpty(homeCellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_ecgs.alpha = 0.7f
                        }

                        val globalTextColor = dataColor?.globalTextColor
                        helper.setTextColor(R.id.tv_ecgs, if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor))
                        val grayTextColor = dataColor?.grayTextColor
                        helper.setTextColor(R.id.tv_last_ecg_time, if (TextUtils.isEmpty(grayTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(grayTextColor))

                    }
                }

            }
            11 -> {
                if (item != null) {
                    // HRV card: the payload is also an ECGBean, and its healthHrvIndex drives both
                    // the number and the bar. When the bean is null, this branch writes no values.
                    val ecgBean = item.data as ECGBean?
                    val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_hrv)
                    if (ecgBean != null) {
                        val hrv = ecgBean.healthHrvIndex
                        // The index is scaled over 155 onto 0 to 100; for example, 62 gives 40,
                        // and any index above 155 goes past 100.
                        progressBar.setCurrX((hrv.toFloat() / 155 * 100).toInt())
                        helper.setText(R.id.tv_last_hrv_time, DateUtils.formatRecordTime(ecgBean.date))
                        helper.setText(R.id.tv_hrv_line, ecgBean.healthHrvIndex.toString())
                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_hrvs = helper.getView<LinearLayout>(R.id.ll_hrvs)
                        val homeCellBackColor = dataColor?.homeCellBackColor
                        ll_hrvs.setBackgroundColor(if (TextUtils.isEmpty(homeCellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_hrvs.alpha = 0.7f
                        }

                        val globalTextColor = dataColor?.globalTextColor
                        helper.setTextColor(R.id.tv_hrvs, if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor))
                        val globalTextColor1 = dataColor?.globalTextColor
                        helper.setTextColor(R.id.tv_hrv_line, if (TextUtils.isEmpty(globalTextColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor1))
                        val grayTextColor = dataColor?.grayTextColor
                        helper.setTextColor(R.id.tv_last_hrv_time, if (TextUtils.isEmpty(grayTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(grayTextColor))


                    }
                }

            }
            15 -> {
                if (item != null) {
                    // Female cycle payload is a list: index 0 is a state code and index 2 is a
                    // Date. The line text is first set to the settings_womensHealth string.
                    val anys = item.data as List<Any>?
                    val mode4Text = OSportApplciation.getInstance().resources.getString(R.string.settings_womensHealth)
                    val mode5Text = OSportApplciation.getInstance().resources.getString(R.string.settings_womensHealth)
                    val mode6Text = OSportApplciation.getInstance().resources.getString(R.string.settings_womensHealth)
                    helper.setText(R.id.tv_female_cycle_line, mode4Text)

                    // A null or empty list leaves only that default line text.
                    if (!(anys == null || anys.isEmpty())) {
                        if (lastMenstruationTime != null) {
                            // The date is shown only when the last menstruation time captured at
                            // construction is non-null.
                            helper.setText(R.id.tv_female_cycle_time, DateUtils.formatDay(anys[2] as Date))
                        }
                        // State 1 switches the line to the menstruation string. States 4, 5 and 6
                        // write their mode texts, which come from the same resource as the
                        // default. State 0 and unlisted codes change nothing.
                        when (anys[0]) {
                            0 -> {
                            }
                            1 -> {
                                helper.setText(R.id.tv_female_cycle_line, OSportApplciation.getInstance().resources.getString(R.string.womensHealth_menstruation))

                            }
                            4 -> {
                                helper.setText(R.id.tv_female_cycle_line, mode4Text)

                            }
                            5 -> {
                                helper.setText(R.id.tv_female_cycle_line, mode5Text)

                            }

                            6 -> {
                                helper.setText(R.id.tv_female_cycle_line, mode6Text)


                            }

                            else -> {
                            }
                        }
                    }

                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_women_health = helper.getView<LinearLayout>(R.id.ll_women_health)
                        val homeCellBackColor = dataColor?.homeCellBackColor
                        ll_women_health.setBackgroundColor(if (TextUtils.isEmpty(homeCellBackColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_women_health.alpha = 0.7f
                        }

                        val globalTextColor = dataColor?.globalTextColor
                        // Title and state line take the main text color and the date takes the
                        // gray one, with the white fallback for empty strings.
                        helper.setTextColor(R.id.tv_female_cycle, if (TextUtils.isEmpty(globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor))
                        val grayTextColor = dataColor?.grayTextColor
                        helper.setTextColor(R.id.tv_female_cycle_time, if (TextUtils.isEmpty(grayTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(grayTextColor))
                        val globalTextColor1 = dataColor?.globalTextColor
                        helper.setTextColor(R.id.tv_female_cycle_line, if (TextUtils.isEmpty(globalTextColor1)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(globalTextColor1))


                    }
                }

            }
            16 -> {
                if (item != null) {
                    // Stress payload is a list whose first FreshPressureBean supplies the number,
                    // the date and the band.
                    val anys = item.data as List<FreshPressureBean>
                    if (!anys.isEmpty()) {
                        val freshPressureBean = anys[0]
                        helper.setText(R.id.tv_pressure_line, freshPressureBean.pressureValue.toString())
                        // This date goes through formatDate, so it follows the time_format
                        // setting.
                        helper.setText(R.id.tv_last_pressure_time, formatDate(freshPressureBean.date))

                        val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_pressure)
                        val pressure = freshPressureBean.pressureValue
                        //状态
                        if (freshPressureBean.pressureValue < 30) {
                            helper.setText(R.id.tv_percentage_card, OSportApplciation.getInstance().resources.getString(R.string.stress_relax))

                        } else if (freshPressureBean.pressureValue < 60) {
                            helper.setText(R.id.tv_percentage_card, OSportApplciation.getInstance().resources.getString(R.string.stress_normal))


                        } else if (freshPressureBean.pressureValue < 80) {
                            helper.setText(R.id.tv_percentage_card, OSportApplciation.getInstance().resources.getString(R.string.stress_medium))


                        } else {
                            helper.setText(R.id.tv_percentage_card, OSportApplciation.getInstance().resources.getString(R.string.stress_high))


                        }
                        // The stress value is used as the bar position unchanged.
                        progressBar.setCurrX(pressure)


                    } else {
                        // An empty list shows "0.00" and "00:00" and writes no band text.
                        helper.setText(R.id.tv_pressure_line, "0.00")

                        helper.setText(R.id.tv_last_pressure_time, "00:00")

                    }
                }
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_pressure = helper.getView<LinearLayout>(R.id.ll_pressure)
                        ll_pressure.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_pressure.alpha = 0.7f
                        }

                        helper.setTextColor(R.id.tv_pressure, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_pressure_line, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_last_pressure_time, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_percentage_card, ColorUtils.parseColor(dataColor?.grayTextColor))

                    }
                }

            }
            17 -> {
                if (item != null) {
                    // Weight payload is a list whose first WeightBean is shown. Every unit branch
                    // treats weightValue as kilograms.
                    val anys = item.data as List<WeightBean>
                    if (!anys.isEmpty()) {
                        val weightBean = anys[0]
                        // The CURR_UNIT_WEIGHT setting selects the display: 0 for kilograms, 2 for
                        // stones, and any other value for pounds; the same value later picks the
                        // bar scale.
                        val unitWeight = SpHelper.getInt("CURR_UNIT_WEIGHT", 0)
                        when (unitWeight) {
                            0 -> {
                                //公制
                                helper.setText(R.id.tv_weight_line, weightBean.weightValue.formatDecimal("0.0").toString())
                                val currentUnit = OSportApplciation.getInstance().resources.getString(R.string.kg)
                                helper.setText(R.id.tv_weight_card, currentUnit)
                            }
                            2 -> {
                                //英制
                                val pounds = weightBean.weightValue * 2.2046225f
                                val remainder = pounds % 14
                                val value = weightBean.weightValue
                                // A leftover of 9.5 pounds or more becomes two digits (remainder /
                                // 100); a smaller one becomes one digit (remainder / 10) in the
                                // else branch.
                                if (remainder.toString().toFloat() >= 9.5f || remainder.toString().toFloat() <= -9.5f) {
                                    val stones = (pounds - remainder) / 14
                                    val stoneValue = remainder / 100 + stones
                                    // A leftover from 9.5 up to 11 is shown as "<stones>.10". From
                                    // 11 up it is formatted with "0.00"; for example, 75 kg is
                                    // 165.35 lb, leaving 11.35, so 11.1135 is shown with that
                                    // pattern.
                                    if (remainder < 11) {
                                        helper.setText(R.id.tv_weight_line, "${stoneValue.toInt()}.10")
                                    } else {
                                        helper.setText(R.id.tv_weight_line, stoneValue.formatDecimal("0.00").toString())
                                    }
                                    // A leftover above 13 pounds replaces the text with the next
                                    // whole stone and ".0"; for example, 12 stones with 13.5
                                    // pounds left shows "13.0".
                                    if (remainder > 13) {
                                        helper.setText(R.id.tv_weight_line, "${stones.toInt() + 1}.0")
                                    }
                                } else {
                                    // For example, 70 kg is 154.32 lb: 11 stones with 0.32 left
                                    // gives 11.032. And 73 kg is 160.94 lb, leaving 6.94, which
                                    // gives 11.694. Both are formatted with "0.0".
                                    helper.setText(R.id.tv_weight_line, (remainder / 10 + (pounds - remainder) / 14).formatDecimal("0.0").toString())
                                }
                                // The stone label is this literal string, not a string resource.
                                helper.setText(R.id.tv_weight_card, "st")
                            }
                            else -> {
                                // Dividing kilograms by 0.45359236 gives pounds; for example, 70
                                // kg is about 154.32 lb.
                                val convertLB = weightBean.weightValue / 0.45359236f
                                helper.setText(R.id.tv_weight_line, convertLB.formatDecimal("0.00").toString())
                                val currentUnit = OSportApplciation.getInstance().resources.getString(R.string.lb)
                                helper.setText(R.id.tv_weight_card, currentUnit)
                            }
                        }
                        // This date goes through formatDate, so it follows the time_format
                        // setting.
                        helper.setText(R.id.tv_last_weight_time, formatDate(weightBean.date))

                        //判断显示进度
                        val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_weight)
                        val value = weightBean.weightValue
                        // The bar position is the kilogram value times a factor picked by the unit
                        // setting. For 70 kg: 0.4 gives 28 for kilograms, 2.5 gives 175 for
                        // stones, and 0.18 gives 12 for pounds.
                        when (unitWeight) {
                            0 -> {
                                //公制

                                progressBar.setCurrX((weightBean.weightValue * 0.4f).toInt())

                            }
                            2 -> {
                                //英制-st
                                progressBar.setCurrX((weightBean.weightValue * 2.5f).toInt())

                            }
                            else -> {
                                progressBar.setCurrX((weightBean.weightValue * 0.18f).toInt())

                            }
                        }
                    } else {

                        // An empty list writes placeholders for the value and the time only.
                        helper.setText(R.id.tv_weight_line, "0.00")
                        helper.setText(R.id.tv_last_weight_time, "00:00")
                    }
                }

                //深色模式判断
                if (dataColor?.globalTextColor != null) {
                    if (isDarkStyle || isNightMode) {
                        val ll_weight = helper.getView<LinearLayout>(R.id.ll_weight)
                        ll_weight.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
                        if (dataColor?.themeName == "black") {
                            ll_weight.alpha = 0.7f
                        }

                        // Title and value take the main text color; the time and unit label take
                        // the gray one.
                        helper.setTextColor(R.id.tv_weight, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_weight_line, ColorUtils.parseColor(dataColor?.globalTextColor))
                        helper.setTextColor(R.id.tv_last_weight_time, ColorUtils.parseColor(dataColor?.grayTextColor))
                        helper.setTextColor(R.id.tv_weight_card, ColorUtils.parseColor(dataColor?.grayTextColor))

                    }
                }

            }

        }

    }

    /**
     * Picks a date pattern from time_format: 0 gives yyyy-MM-dd, 1 yyyy-dd-MM, 2 MM-dd-yyyy, and
     * any other value, including the default 3, gives dd-MM-yyyy. The choice is stored in
     * dateFormat before formatting, so that field holds the pattern of the most recent call. The
     * setting may be read up to three times per call.
     */
    fun formatDate(date: Date?): String {
        if (SpHelper.getInt("time_format", 3) == 0) {
            dateFormat = "yyyy-MM-dd"
        } else if (SpHelper.getInt("time_format", 3) == 1) {
            dateFormat = "yyyy-dd-MM"
        } else if (SpHelper.getInt("time_format", 3) == 2) {
            dateFormat = "MM-dd-yyyy"
        } else {
            dateFormat = "dd-MM-yyyy"
        }
        return DateFormatter.date2Str(date, dateFormat)
    }


    /**
     * Theme block for the sport card, with the same two guards the inline branches use. If the
     * palette has no text color, or neither dark style nor night mode is on, it returns without
     * changing the card. It needs ColorData to have run first to use the current theme.
     */
    fun applyRunningCardColors(helper: BaseViewHolder) {
        if (dataColor?.globalTextColor == null) return
        if (!isDarkStyle && !isNightMode) return
        val runningCard = helper.getView<LinearLayout>(R.id.ll_running)
        // The card's background comes from homeCellBackColor, and its alpha is lowered only for
        // the "black" theme, as in the other cards.
        runningCard.setBackgroundColor(ColorUtils.parseColor(dataColor?.homeCellBackColor))
        if (dataColor?.themeName == "black") {
            runningCard.alpha = 0.7f
        }

        // All five texts, including the distance unit, take the main text color; this card uses no
        // gray text.
        helper.setTextColor(R.id.tv_toady_sport_card_records, ColorUtils.parseColor(dataColor?.globalTextColor))
        helper.setTextColor(R.id.tv_title_sport_time, ColorUtils.parseColor(dataColor?.globalTextColor))
        helper.setTextColor(R.id.tv_title_type, ColorUtils.parseColor(dataColor?.globalTextColor))
        helper.setTextColor(R.id.tv_sport_distance, ColorUtils.parseColor(dataColor?.globalTextColor))
        helper.setTextColor(R.id.tv_sport_distance_unit, ColorUtils.parseColor(dataColor?.globalTextColor))
    }


}
