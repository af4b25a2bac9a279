/*
 * Binds every row of a today dashboard list: each TodayMultiItem carries a type code and a payload
 * from getData(), and init ties each code to its own layout. convert switches on that code, casts
 * the payload to the shape that row expects, and fills texts, progress bars, a trajectory view and
 * an ECG view. It then recolors the row from the theme bean in colorData when the user is VIP or
 * night mode is on. colorData is shared state that only the step, heart rate and sport rows
 * reload, so the other rows use whatever theme those rows loaded last. Units, the date format and
 * the theme are read from preferences on every bind, and the sport row also runs Realm queries for
 * GPS points and heart rate samples.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.common.dial.utils.DialViewUtils
import com.dradanor.common.utils.DateFormatter as TimeUtils
import com.dradanor.orunningplus.constants.SportTypes
import com.dradanor.orunningplus.function.main.today.mvp.TodayMultiItem
import com.dradanor.orunningplus.function.main.today.mvp.ThemeModel
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper as PreferenceUtil
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.PaceUtils as UnitUtils
import com.dradanor.orunningplus.utils.VipHelper
import com.dradanor.orunningplus.util.NumberUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.maps.model.LatLng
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
import com.dradanor.orunningplus.bean.SleepChart
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.display.DisplaySetActivity
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.TraView.TrajectoryView
import com.dradanor.orunningplus.view.ecg.EcgShowView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The list goes straight to BaseMultiItemQuickAdapter. That adapter picks each row's layout from
 * the item's type code, using the codes registered in init, and then calls convert with a holder
 * for that layout.
 */
class TodayAdapter(data: MutableList<TodayMultiItem>) :
    BaseMultiItemQuickAdapter<TodayMultiItem, BaseViewHolder>(data) {
    /**
     * Read once when the adapter is built. A VIP change made later only reaches the rows after a
     * new adapter is created. Together with isNightMode, it decides whether most rows get theme
     * colors.
     */
    val isVip: Boolean
    /**
     * Taken from the "IS_NIGHT" preference, with false when nothing is stored. Like isVip, it is
     * fixed for the adapter's lifetime.
     */
    val isNightMode: Boolean
    /**
     * Captured at construction from the user's menstruation data. The female cycle row only checks
     * it for null before showing the next predicted date.
     */
    var mlastMenstruationDate: Date?
    var colorData: DataColorBean? = null

    /**
     * Loads the theme bean for the saved theme position into the shared colorData field. Only the
     * step, heart rate and sport branches call it, before their theme checks. The other rows read
     * colorData as it was left by the last such call. If none of those rows has been bound yet,
     * colorData is still null and those rows skip theming.
     */
    fun ColorData() {
        // Position 2 is used when no "THEME" value has been saved.
        val mcurrThemePosition = PreferenceUtil.getInt("THEME", 2)
        colorData = ThemeModel.getColorBean(mcurrThemePosition)
    }

    /**
     * Runs before any bind, so isVip, isNightMode and mlastMenstruationDate are already set when
     * convert reads them. Each addItemType call maps a type code to a layout, and a code that is
     * not registered here has no layout to inflate.
     */
    init {
        val displaytwo =
            DisplaySetActivity()
        isVip = VipHelper.getInstance().isVip()
        isNightMode = PreferenceUtil.getBoolean("IS_NIGHT", false)
        mlastMenstruationDate = UserManager.getInstance().getMenstruationBean().lastTimeMenstruation
        // Codes -255 and 0 share the step layout. convert has a branch for 0 but none for -255, so
        // a -255 row is inflated and left with the layout's own contents.
        addItemType(-255, R.layout.item_today_step_line)
        addItemType(0, R.layout.item_today_step_line)
        // Distance (6) and calories (7) each have their own layout. Their bind branches both
        // expect a StepBean payload, the same one the step row uses.
        addItemType(6, R.layout.item_today_distance_line)
        addItemType(7, R.layout.item_today_calories_line)
        // Heart rate (1), temperature (5), blood oxygen (9) and blood pressure (8) all expect a
        // list payload of [latest bean, max, min]. Sleep (2) expects a map instead.
        addItemType(1, R.layout.item_today_heart_line)
        addItemType(5, R.layout.item_today_temp_line)
        addItemType(9, R.layout.item_today_bo_line)
        addItemType(8, R.layout.item_today_bp_line)
        addItemType(2, R.layout.item_today_sleep_line)
        // Code 3 is the single workout card. Its branch handles every sport model with one layout
        // and switches views on and off per model.
        addItemType(3, R.layout.item_today_sport)
        // Code 10 draws the ECG trace and code 11 reuses the ECGBean payload to show only the HRV
        // index.
        addItemType(10, R.layout.item_today_ecg_line)
        addItemType(11, R.layout.item_today_hrv_line)
        // The mapping is keyed by code, so the order of these calls does not matter. Codes 15 to
        // 17 are the cycle, stress and weight rows.
        addItemType(15, R.layout.item_today_female_cycle_line)
        addItemType(16, R.layout.item_today_female_pressure_line)
        addItemType(17, R.layout.item_today_female_weight_line)
    }

    /**
     * Chooses a branch by the holder's view type and fills that layout from item.getData(). A null
     * helper matches no branch, so nothing happens. Most branches wrap their work in item?.let, so
     * a null item leaves the views as they were. Each branch casts the payload directly, so a
     * payload of the wrong type throws a ClassCastException instead of being skipped.
     */
    override fun convert(helper: BaseViewHolder?, item: TodayMultiItem?) {
        // itemViewType is the code registered in init. The null-safe call turns a null holder into
        // a subject that no branch matches.
        when (helper?.itemViewType) {
            6 -> {//距离
                // A StepBean? cast lets a null payload through as null, which skips the branch.
                // Any other payload type throws.
                val stepBean = item?.getData() as StepBean?
                stepBean?.let {
                    // current is a var because it is converted to miles below when the imperial
                    // unit is chosen.
                    var current = stepBean.distance
                    //目标达成数
                    var goalNum = UserManager.getInstance().getUserInfo().distanceGoal.toFloat()
                    // setPercent receives the ratio unclamped, so a distance above the goal passes
                    // a value above 1.
                    helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(
                        current / goalNum
                    )
                    // Index 0 holds the metric distance label and index 1 the imperial one. The
                    // lookup below indexes this array directly with the CURR_UNIT preference, so
                    // that preference must be 0 or 1.
                    var unit = arrayOf(
                        OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                        OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
                    )
                    // Read here for the conversion and read again for the label index just below.
                    // Both reads use the same key and default, so they agree.
                    val currUnit =
                        PreferenceUtil.getInt("CURR_UNIT", 0)
                    // 0.6213712 is the kilometres-to-miles factor. A reading of 5.0 km becomes
                    // about 3.106856 and is shown as "3.11". A goal of 8.0 becomes about 4.97 and
                    // is shown as "5.0".
                    if (currUnit == 1) {
                        current*=0.6213712F
                        goalNum*=0.6213712F
                    }
                    AppLogger.log("刷新體溫23")
                    helper.setText(R.id.tv_distance_unit, unit[
                            PreferenceUtil.getInt("CURR_UNIT", 0)
                    ])

                    // The value is shown with the "0.00" pattern and the goal with "0.0", so the
                    // two figures on the card differ in precision.
                    helper.setText(
                        R.id.tv_distance_line,
                        ColorUtils.formatNumber("0.00", current)
                    )
                    helper.setText(R.id.tv_distance_goal_line, ColorUtils.formatNumber("0.0",
                    goalNum))

                    // Theming needs a non-null globalTextColor and either VIP or night mode.
                    // colorData is not reloaded in this branch, so it reflects the last
                    // ColorData() call from a step, heart rate or sport row.
                    if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                        val ll_distances = helper.getView<LinearLayout>(R.id.ll_distances)
                        // The cell background comes from homeCellBackColor, even though the gate
                        // above checked globalTextColor.
                        ll_distances.setBackgroundColor(
                            ColorUtils.parseColor(colorData?.homeCellBackColor)
                        )
                        // View.setAlpha fades the whole cell, including its children, to 70
                        // percent opacity whenever the theme named "black" is active.
                        if (colorData?.themeName == "black"){
                            ll_distances.setAlpha(0.7F)
                        }
                        // Numbers and the title get the main text color, and the unit and goal
                        // captions below get grayTextColor. Every themed row follows this split.
                        helper.setTextColor(
                            R.id.tv_distance_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_distances,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_distance_goal_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_distance_unit,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_goald,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                    }
                }
            }
            7 -> {//卡路里
                // The local item shadows the parameter, so inside let it refers to the StepBean,
                // not the list entry.
                val item = item?.getData() as StepBean?
                item?.let {
                    // calorie is read from the same StepBean the step and distance rows use.
                    val calories = item.calorie
                    //目标达成数
                    val goalNum = UserManager.getInstance().getUserInfo().caloriesGoal
                    // The ratio of calories to the calorie goal goes to the bar as is. How it
                    // divides depends on the two fields' declared types.
                    helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(
                        calories / goalNum
                    )
                    // One decimal is shown for the day's calories. The goal below is printed with
                    // toString and no pattern.
                    helper.setText(
                        R.id.tv_calories_line,
                        ColorUtils.formatNumber("0.0", calories)
                    )
                    helper.setText(R.id.tv_calories_goal_line, goalNum.toString())
                    // Unlike the neighbouring rows, this gate checks homeCellBackColor rather than
                    // globalTextColor. The text colors below are still parsed from globalTextColor
                    // and grayTextColor.
                    if (colorData?.homeCellBackColor != null && (isVip || isNightMode)) {
                        // The cell is looked up by id on each bind and gets the same background
                        // and black-theme fade as the other rows.
                        val ll_calories = helper.getView<LinearLayout>(R.id.ll_calories)
                        ll_calories.setBackgroundColor(
                            ColorUtils.parseColor(colorData?.homeCellBackColor)
                        )
                        if (colorData?.themeName == "black"){
                            ll_calories.setAlpha(0.7F)
                        }
                        // The goal value, the title and the current value get the main text color,
                        // and the unit and goal captions get gray.
                        helper.setTextColor(
                            R.id.tv_calories_goal_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_calories,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_calories_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_kcalc,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_goalc,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                    }
                }
            }
            0 -> {//步数
                // Shadows the list item with the day's StepBean. A null payload skips the whole
                // branch, including the theme reload below.
                val item = item?.getData() as StepBean?
                item?.let {
                    AppLogger.log("步数  $item")
                    // step is converted to Float before dividing, so the ratio is fractional. For
                    // example, 6500 of a 10000 goal gives 0.65.
                    val steps = item.step
                    //目标达成数
                    val goalNum = UserManager.getInstance().getUserInfo().stepGoal
                    helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(
                        steps.toFloat() / goalNum
                    )

                    // The count is shown as a plain integer with no grouping separators.
                    helper.setText(R.id.tv_step_line, steps.toString())

                    helper.setText(R.id.tv_step_goal_line, "$goalNum")
                    // The theme bean is reloaded here before the gate. That refreshes the shared
                    // colorData that rows bound later, such as distance and calories, will read.
                    ColorData()
                    // Same gate as the other rows: the theme colors apply only to VIP users or in
                    // night mode.
                    if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                        helper.setTextColor(
                            R.id.tv_steps,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        // The step cell gets the theme background, and the black theme also fades
                        // it to 70 percent.
                        var ll_steps = helper.getView<LinearLayout>(R.id.ll_steps)
                        ll_steps.setBackgroundColor(
                            ColorUtils.parseColor(colorData?.homeCellBackColor)
                        )
                        if (colorData?.themeName == "black"){
                            ll_steps.setAlpha(0.7F)
                        }
                        helper.setTextColor(
                            R.id.tv_step_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_step_goal_line,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        // The step and goal captions take the gray color, while the numbers above
                        // take the main text color.
                        helper.setTextColor(
                            R.id.tv_steps1,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_goal,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                    }
                }
            }
            1 -> {//实时心率
                item?.let {
                    // The payload must be a list. Any other shape skips everything below,
                    // including the theme colors, so the row keeps its previous contents.
                    if (it.getData() is List<*>) {
                        // These defaults are what the empty-list path shows: zeros for the
                        // readings, and "00:00" for the time.
                        var heartNum = 0
                        var strHRZone = ""//心率区间
                        // This initial label is replaced by the when below for any finite
                        // percentage, and the empty path sets its own zone text.
                        var heartRateZoneCurrText = "ZONE 0"
                        var maxNum = 0
                        var curHour = "00:00"//最新心率时间
                        var minNum = 0
                        var curHeartTime = 0.0f//最新心率位置
                        val items = it.getData() as List<*>
                        var process = helper.getView<LevelProgressBar>(R.id.lpb_hr)
                        if (items.isNotEmpty()) {
                            // The list layout is [latest HeartRateBean, max Int, min Int]. A
                            // non-empty list with fewer than three entries throws an
                            // IndexOutOfBoundsException, and a max or min that is not an Int
                            // throws a ClassCastException.
                            var bean = items[0] as HeartRateBean
                            maxNum = items[1] as Int//最大心率
                            minNum = items[2] as Int//最小心率
                            heartNum = bean.heartrate
                            // The heart rate is scaled to a percentage of 220 - age (age 29 when
                            // no birthday is stored). For example, at 29, 95 bpm gives about 49.7,
                            // which falls in zone 0, and 130 bpm gives about 68.1, which falls in
                            // zone 2. A value of 100 or more falls in zone 5.
                            val age = UserManager.getInstance().getUserInfo().birthday?.let {
                                // The age is the difference in years, minus one if today's day of
                                // the year is before the birthday's. For example, a birthday on
                                // day 200, thirty years back, checked on day 150 gives 30 - 1 =
                                // 29.
                                val now = Calendar.getInstance()
                                val birth = Calendar.getInstance().apply { time = it }
                                now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) -
                                    if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) 1 else 0
                            } ?: 29
                            // The same percentage drives both the zone label and the progress bar
                            // position set further down.
                            curHeartTime = bean.heartrate.toFloat() / (220 - age) * 100
                            // Each band is 10 points wide with an inclusive lower bound. A value
                            // of exactly 60.0 gets the zone 2 label, and 59.9 gets zone 1.
                            when {
                                curHeartTime < 50 -> {
                                    heartRateZoneCurrText =
                                        OSportApplciation.getContext().resources.getString(
                                            R.string.str_main_hr_zone_0
                                        )
                                }
                                curHeartTime >= 50 && curHeartTime < 60 -> heartRateZoneCurrText =
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.str_main_hr_zone_1
                                    )
                                curHeartTime >= 60 && curHeartTime < 70 -> heartRateZoneCurrText =
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.str_main_hr_zone_2
                                    )
                                curHeartTime >= 70 && curHeartTime < 80 -> heartRateZoneCurrText =
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.str_main_hr_zone_3
                                    )
                                curHeartTime >= 80 && curHeartTime < 90 -> heartRateZoneCurrText =
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.str_main_hr_zone_4
                                    )
                                curHeartTime >= 90 -> heartRateZoneCurrText =
                                    OSportApplciation.getContext().resources.getString(R.string.str_main_hr_zone_5)
                            }

                            strHRZone = heartRateZoneCurrText


                            // The current, max and min values are printed as plain integers next
                            // to the zone label.
                            helper.setText(R.id.tv_hr_line, heartNum.toString())
                            helper.setText(R.id.tv_hr_zone, strHRZone)
                            helper.setText(R.id.tv_hr_max_line,maxNum.toString())
                            helper.setText(R.id.tv_hr_min_line, minNum.toString())
                            AppLogger.log("当前时间  $bean")
                            // The time shown is that of the latest sample, formatted by
                            // DateUtils.formatTime.
                            helper.setText(R.id.tv_last_hr_time, DateUtils.formatTime(bean.date))
                            // The percentage is truncated before it goes to the bar. In the
                            // existing example, 49.7 becomes 49 and 68.1 becomes 68.
                            process.setCurrX(curHeartTime.toInt())
                        } else {
                            // An empty list resets every field, so a reused row does not keep an
                            // earlier reading. The bar is set to 0 and the zone shows the zone 0
                            // text.
                            helper.setText(R.id.tv_hr_line, "0")
                            var strHRZero = OSportApplciation.getContext().resources.getString(
                                    R.string.str_main_hr_zone_0)
                            helper.setText(
                                R.id.tv_hr_zone,
                                strHRZero
                            )
                            helper.setText(R.id.tv_hr_max_line, "$maxNum")
                            helper.setText(R.id.tv_hr_min_line, "$minNum")
                            helper.setText(R.id.tv_last_hr_time, curHour)
                            process.setCurrX(0)
                        }
                      // The theme is reloaded before styling, as in the step and sport rows. This
                      // also updates colorData for the rows bound after this one.
                      ColorData()
                        // The heart rate row has its own gate. It needs only a non-null
                        // globalTextColor, and then styles the row under VIP or night mode, or
                        // under the black theme alone.
                        if (colorData?.globalTextColor != null) {

                            if (isVip || isNightMode) {
                                // Numbers get the main text color. The zone text, the last sample
                                // time and the three bpm captions get gray.
                                var ll_heart_rate = helper.getView<LinearLayout>(R.id.ll_heart_rate)

                                ll_heart_rate.setBackgroundColor(
                                    ColorUtils.parseColor(colorData?.homeCellBackColor)
                                )
                                if (colorData?.themeName == "black"){
                                    ll_heart_rate.setAlpha(0.7F)
                                }
                                helper.setTextColor(
                                    R.id.tv_heart_rate,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_max_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_min_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_zone,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_last_hr_time,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm1,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm2,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm3,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                            } else if (colorData?.themeName == "black"){
                                // This path applies the same styling as the VIP or night path when
                                // neither is active but the theme is named "black". So only this
                                // row is themed for a regular user on the black theme.
                                var ll_heart_rate = helper.getView<LinearLayout>(R.id.ll_heart_rate)

                                ll_heart_rate.setBackgroundColor(
                                    ColorUtils.parseColor(colorData?.homeCellBackColor)
                                )
                                if (colorData?.themeName == "black"){
                                    ll_heart_rate.setAlpha(0.7F)
                                }
                                helper.setTextColor(
                                    R.id.tv_heart_rate,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_max_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_min_line,
                                    ColorUtils.parseColor(colorData?.globalTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_hr_zone,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_last_hr_time,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm1,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm2,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                                helper.setTextColor(
                                    R.id.tv_bpm3,
                                    ColorUtils.parseColor(colorData?.grayTextColor)
                                )
                            }
                        }
                    }
                }
            }
            5 -> {
                item?.let {
                    // The payload is cast to a non-null List, so a null payload throws instead of
                    // reaching the empty-list branch.
                    val item = item.getData() as List<*>
                    if (item.isNotEmpty()) {
                        // The list layout is [latest TempBean, max Float, min Float]. The max and
                        // min must be boxed Floats, so an Int or Double stored there throws a
                        // ClassCastException.
                        var temptype = item[0] as TempBean//温度
                        var imax = item[1] as Float
                        var imin = item[2] as Float
                        var process = helper.getView<LevelProgressBar>(R.id.lpb_temp)
                        // The zone 0 text is set first, and the when below then overwrites it with
                        // the band for the reading.
                        var str = ResourceHelper.getString(R.string.str_main_hr_zone_0)
                        helper.setText(R.id.tv_temp_zone, str)
                        // The time comes from the sample's date, formatted the same way as in the
                        // heart rate and blood oxygen rows.
                        helper.setText(R.id.tv_last_temp_time, DateUtils.formatTime(temptype.date))
                        // Maps 35 to 38 °C onto 0 to 100 for the bar and the bands. 36.5 °C gives
                        // 50, which is the zone 1 text. 37.2 °C gives about 73.3, which is zone 2.
                        // Readings below 35 give negative values, and readings above 38 give more
                        // than 100.
                        var curTemp = (temptype.temp - 35) / 3 *100
                        // The bar gets the truncated Celsius-based position, before any Fahrenheit
                        // conversion, so its position is the same in both unit modes.
                        process.setCurrX(curTemp.toInt())

                        // The three ranges cover every ordinary float, so the final "ZONE 0"
                        // branch can only match a NaN position.
                        when {
                            curTemp < 33.0f -> {
                                //温度正常
                                helper.setText(
                                    R.id.tv_temp_zone,
                                    ResourceHelper.getString(R.string.str_main_hr_zone_0)
                                )
                            }
                            curTemp >= 33.0f && curTemp < 66.0f -> helper.setText(
                                R.id.tv_temp_zone,
                                ResourceHelper.getString(R.string.str_main_hr_zone_1)
                            )
                            curTemp >= 66.0f -> helper.setText(
                                R.id.tv_temp_zone,
                                ResourceHelper.getString(R.string.str_main_hr_zone_2)
                            )
                            else -> helper.setText(R.id.tv_temp_zone, "ZONE 0")
                        }

                        var curtemp = temptype.temp
                        var thisToast: String = ""
                        AppLogger.log(thisToast)
                        val currUnit =
                            PreferenceUtil.getInt("CURR_UNIT_TEMP", 0)
                        // Fahrenheit is F = 1.8 × C + 32. A reading of 36.5 becomes 97.7, and max
                        // and min are converted the same way. The unit label is switched to match.
                        if (currUnit == 1) {
                            curtemp = 1.8F * curtemp + 32
                            imax = 1.8F * imax + 32
                            imin = 1.8F * imin + 32
                            helper.setText(R.id.str_temp, ResourceHelper.getString(R.string.temp_fahrenheit_unit))
                        }else{
                            helper.setText(R.id.str_temp,
                            ResourceHelper.getString(R.string.temp_unit))
                        }

                        // Current, max and min are all shown with one decimal through
                        // NumberUtil.format.
                        helper.setText(
                            R.id.tv_temp_line,
                            NumberUtil.format(curtemp, "0.0").toString()
                        )
                        helper.setText(
                            R.id.tv_temp_max,
                            NumberUtil.format(imax, "0.0").toString()
                        )
                        helper.setText(
                            R.id.tv_temp_min,
                            NumberUtil.format(imin, "0.0").toString()
                        )


                    } else {
                        // An empty list writes zeros into the value, max and min fields, "00:00"
                        // into the time, and the zone 0 text. The bar and the unit label are not
                        // touched.
                        helper.setText(
                            R.id.tv_temp_line,
                            "0.0"
                        )
                        var unit =
                            OSportApplciation.getContext().resources.getString(
                                R.string.str_main_hr_zone_0)
                        helper.setText(R.id.tv_temp_zone, unit)
                        helper.setText(R.id.tv_temp_max, "0")
                        helper.setText(R.id.tv_temp_min, "0")
                        helper.setText(R.id.tv_last_temp_time, "00:00")
                    }
                }

                // This block sits outside item?.let, so it also runs for a null item. It uses
                // colorData as last loaded by another row.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_body_temp = helper.getView<LinearLayout>(R.id.ll_body_temp)
                    ll_body_temp.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_body_temp.setAlpha(0.7F)
                    }
                    // The title and the three numbers get the main color, and the time and unit
                    // label get gray.
                    helper.setTextColor(
                        R.id.tv_body_temps,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_temp_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_temp_max,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_temp_min,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_last_temp_time,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                    helper.setTextColor(
                        R.id.str_temp,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                }
            }
            9 -> {
                item?.let {
                    // Like the temperature row, the payload is cast to a non-null List, so a null
                    // payload throws.
                    val item = item.getData() as List<*>

                    if (item.isNotEmpty()) {
                        // The list layout is [latest BOBean, max Int, min Int]. The max and min
                        // get a percent sign appended, while the current value relies on the
                        // separate percentage caption.
                        var bobean = item[0] as BOBean
                        var bomax = item[1] as Int
                        var bomin = item[2] as Int
                        helper.setText(R.id.tv_bo_line, bobean.bloodOxygen.toString())
                        helper.setText(R.id.tv_bo_max, "${bomax}%")
                        helper.setText(R.id.tv_bo_min, "${bomin}%")
                        helper.setText(R.id.tv_last_bo_time, DateUtils.formatTime(bobean.date))
                        // The bar takes the raw oxygen reading as its position, so 97 sets
                        // position 97 with no scaling.
                        helper.getView<LevelProgressBar>(R.id.lpb_bo)
                            .setCurrX(bobean.bloodOxygen)
                    } else {
                        // The empty state shows "0.00" for the current value but plain "0" for max
                        // and min. The bar keeps its previous position.
                        helper.setText(R.id.tv_bo_line, "0.00" )
                        helper.setText(R.id.tv_bo_max, "0" )
                        helper.setText(R.id.tv_bo_min, "0" )
                        helper.setText(R.id.tv_last_bo_time, "00:00" )
                    }
                }

                // Styled from the shared colorData under the usual VIP or night-mode gate.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_sp = helper.getView<LinearLayout>(R.id.ll_sp)
                    ll_sp.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_sp.setAlpha(0.7F)
                    }
                    helper.setTextColor(
                        R.id.tv_sp,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    // Unlike most rows, the last-sample time here gets the main text color. Only
                    // the percentage caption is gray.
                    helper.setTextColor(
                        R.id.tv_last_bo_time,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bo_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bo_max,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bo_min,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_percentage,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                }
            }
            8 -> {
                item?.let {
                    // The list layout is [latest BPBean, max Int, min Int]. A null payload throws
                    // on this non-null cast.
                    val item = it.getData() as List<*>
                    if (item.isNotEmpty()) {
                        var bpBean = item[0] as BPBean
                        var bpmax = item[1] as Int
                        var bpmin = item[2] as Int
                        // The blood pressure unit string is appended straight after the max and
                        // min numbers, with no space added.
                        var info = OSportApplciation.getContext().resources.getString(
                            R.string.unit_bp)
                        // The reading is shown as systolic over diastolic, for example "120/80".
                        helper.setText(R.id.tv_bp_line, bpBean.sbp.toString() + "/"+bpBean.dbp.toString())
                        helper.setText(R.id.tv_bp_max, bpmax.toString() + info)
                        helper.setText(R.id.tv_bp_min, bpmin.toString() + info)
                        helper.setText(R.id.tv_last_bp_time, DateUtils.formatTime(bpBean.date))
                        // setCurrXBP receives the diastolic value first and the systolic value
                        // second. Keep that argument order if the call changes.
                        helper.getView<LevelProgressBar>(R.id.lpb_bp)
                            .setCurrXBP(bpBean.dbp, bpBean.sbp)
                    } else {
                        // The empty state writes placeholder text only. The bar is left at its
                        // last position.
                        helper.setText(R.id.tv_bp_line, "0.00" )
                        helper.setText(R.id.tv_bp_max, "0" )
                        helper.setText(R.id.tv_bp_min, "0" )
                        helper.setText(R.id.tv_last_bp_time, "00:00" )
                    }
                }

                // Only the last-sample time is gray here. The title and every number take the main
                // color.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_bp = helper.getView<LinearLayout>(R.id.ll_bp)
                    ll_bp.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_bp.setAlpha(0.7F)
                    }
                    helper.setTextColor(
                        R.id.tv_blood_pressures,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bp_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bp_max,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_bp_min,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )

                    helper.setTextColor(
                        R.id.tv_last_bp_time,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                }
            }
            2 -> {
                AppLogger.log(" 初始化多布局  ${item?.getData()} ")
                // The bar is looked up before the null check, so both paths can hand it a segment
                // list.
                var processbar = helper.getView<LevelProgressBar>(R.id.lpb_sleep)
                // A null payload shows "00" for every field and passes an empty list, which clears
                // any segments left from an earlier bind.
                if (item?.getData() == null) {
                    helper.setText(R.id.tv_goal_sleep_hour, "00")
                    helper.setText(R.id.tv_goal_sleep_min, "00")
                    helper.setText(R.id.tv_sleep_hour, "00")
                    helper.setText(R.id.tv_sleep_min, "00")
                    processbar.setSleepList(ArrayList<SleepChart>())
                } else {
                    // The payload is a map with "totalSleep" (a SleepBean) and "sleepList" (a
                    // List<SleepBean>). A missing key yields null, which throws on the non-null
                    // casts below.
                    val items = item?.getData() as HashMap<String, Any>
                    AppLogger.log("anys $items")
                    val totalSleep = items["totalSleep"] as SleepBean
                    // Only the light and deep minutes count toward the total. For example, 250
                    // light + 130 deep = 380 minutes, which shows as "06" h "20" min.
                    val totalTime = totalSleep.light + (totalSleep.deep)
                    AppLogger.log("totalTime $totalTime")
                    val sleepList = items["sleepList"] as List<SleepBean>

                    //睡眠目标值
                    val sleepGoal = UserManager.getInstance().getUserInfo().sleepGoal
                    //“h”目标达成小时
                    helper.setText(R.id.tv_goal_sleep_hour, String.format("%02d", sleepGoal / 60))
                    //“min”目标达成分钟
                    helper.setText(R.id.tv_goal_sleep_min, String.format("%02d", sleepGoal % 60))
                    /**当前达成睡眠**/
                    //“h”小时
                    helper.setText(R.id.tv_sleep_hour, String.format("%02d", totalTime / 60))//h
                    //“min”分
                    helper.setText(R.id.tv_sleep_min, String.format("%02d", totalTime % 60))
                    // One chart segment per entry in sleepList, in list order, each carrying its
                    // length and a color.
                    val users: MutableList<SleepChart> =
                        ArrayList<SleepChart>()
                    for (i in sleepList.indices) {
                        // Entries with sleepMode 0 are dropped unless the connected device type is
                        // "DEVICE_OPLAYER". So the yellow color for mode 0 only appears for that
                        // device.
                        if (sleepList[i].sleepMode == 0 && UserManager.getInstance().getDeviceInfo().deviceType != "DEVICE_OPLAYER") {
                            continue
                        }
                        // subTime is the segment length handed to the chart unchanged.
                        val f: Float = sleepList[i].subTime
                        val s = sleepList[i].sleepMode
                        // Mode 0 is yellow, 1 is blue, 2 is deep blue, and 3 and any other value
                        // use the gray date text color. Unknown modes are also logged.
                        val i1: Int =
                            when (s) {
                                0 -> {
                                    ContextCompat.getColor(
                                        OSportApplciation.getContext(),
                                        R.color.yellow_sleep_color
                                    )
                                }
                                1 -> {
                                    ContextCompat.getColor(
                                        OSportApplciation.getContext(),
                                        R.color.blue_sleep_color
                                    )
                                }
                                2 -> {
                                    ContextCompat.getColor(
                                        OSportApplciation.getContext(),
                                        R.color.deepblue_sleep_color
                                    )
                                }
                                3 -> {
                                    ContextCompat.getColor(
                                        OSportApplciation.getContext(),
                                        R.color.gray_date_text_color
                                    )
                                }
                                else -> {
                                    AppLogger.log("默认")
                                    ContextCompat.getColor(
                                        OSportApplciation.getContext(),
                                        R.color.gray_date_text_color
                                    )
                                }
                            }
                        users.add(SleepChart(f, i1))
                    }
                    // The built list replaces whatever segments the bar showed before.
                    processbar.setSleepList(users)

                }


                // This block is outside the null check, so a row with no sleep data is still
                // themed. The hour and minute numbers get the main color, and the unit captions
                // get gray.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_sleep = helper.getView<LinearLayout>(R.id.ll_sleep)
                    ll_sleep.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_sleep.setAlpha(0.7F)
                    }
                    helper.setTextColor(
                        R.id.tv_sleep_hour,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_sleep_min,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_goal_sleep_hour,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_goal_sleep_min,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_sleeps,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )

                    helper.setTextColor(
                        R.id.tv_h,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_min,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_h2,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_min2,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_goals,
                        ColorUtils.parseColor(colorData?.grayTextColor)
                    )
                }

            }
            3 -> {
                // The local item shadows the list item with the SportBean. A null payload skips
                // the whole card, including the theme reload.
                val item = item?.getData() as SportBean?//运动模块
                item?.let {
                    // The suffix is "/" plus the km or mile label, depending on
                    // UnitUtils.isMetric(). It is used as the distance unit and, for pace models,
                    // as the pace unit.
                    val pace =
                        if (UnitUtils.isMetric()) "/" + OSportApplciation.getContext().resources.getString(
                            R.string.kmdistanceunit
                        ) else "/" + OSportApplciation.getContext().resources.getString(
                            R.string.imdistanceunit
                        )
                    helper.setText(
                        R.id.tv_sport_distance,
                        UnitUtils.formatDistance(item.distance)
                    )
                    helper.setText(R.id.tv_sport_distance_unit, pace)
                    // Passing US symbols fixes the decimal separator to '.', whatever the device
                    // locale. For example, 123.456 is shown as "123.46". The same setup is
                    // repeated for each calorie field below.
                    val kcalFormat = DecimalFormat("0.00")
                    kcalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                    helper.setText(
                        R.id.tv_sport_kcal,
                        kcalFormat.format(item.calories)
                    )
                    // sportTime is cut to Int for formatting. computeAverageHeartRate multiplies
                    // the same field by 1000 to get milliseconds, so it holds seconds.
                    helper.setText(
                        R.id.tv_sport_time,
                        DateUtils.formatSportTime(item.sportTime.toInt())
                    )
                    // The card title shows the workout start in the user's chosen date order, with
                    // 24-hour time.
                    helper.setText(
                        R.id.tv_title_sport_time,
                        formatDateTime(item.date)
                    )
                    // Models listed in SportTypes.paceModels show time per distance. Every other
                    // model gets the chart pace format and its own unit label.
                    if (SportTypes.paceModels.contains(item.model)
                    ) {
                        // Both distance and time must be positive before pace is computed.
                        // Otherwise the fixed "00'00\"" placeholder is shown.
                        if (item.distance > 0F && item.sportTime > 0L) {
                            helper.setText(
                                R.id.tv_sport_pace,
                                UnitUtils.formatPace(item.distance, item.sportTime)
                            )
                        }else{
                            AppLogger.log("平均配速为空")
                            helper.setText(
                                R.id.tv_sport_pace,
                                "00'00\""
                            )
                        }
                        helper.setText(
                            R.id.ttv_pace_unit,
                            pace
                        )
                    } else {
                        // This path has no positive-value guard, so zero distance or time goes
                        // straight to UnitUtils.formatChartPace.
                        helper.setText(
                            R.id.tv_sport_pace,
                            UnitUtils.formatChartPace(item.distance, item.sportTime)
                        )
                        helper.setText(
                            R.id.ttv_pace_unit,
                            if (UnitUtils.isMetric()) OSportApplciation.getContext().resources.getString(
                                R.string.sport_chart_pace_unit_km
                            ) else OSportApplciation.getContext().resources.getString(
                                R.string.sport_chart_pace_unit
                            )

                        )
                    }

                    // These views are toggled by the model branches below. The icon view is looked
                    // up twice under two names, and both names point to the same ImageView.
                    var iv_sport_icon = helper.getView<ImageView>(R.id.tv_sport_icon)//项目类型icon
                    var iv_title_icon = helper.getView<ImageView>(R.id.iv_title_icon)//卡片标题
                    var tv_title_type = helper.getView<ThemeTextView>(R.id.tv_title_type)//卡片标题
                    var ll_heartrate =
                        helper.getView<LinearLayout>(R.id.ll_heartrate)

                    var tv_pace_unit =
                        helper.getView<LinearLayout>(R.id.tv_pace_unit)

                    var ll_distance =
                        helper.getView<LinearLayout>(R.id.ll_distance)

                    var ll_kcal = helper.getView<LinearLayout>(R.id.ll_kcal)
                    var tv_location = helper.getView<TrajectoryView>(R.id.tv_location)
                    var tv_sport_icon = helper.getView<ImageView>(R.id.tv_sport_icon)
//设备类型  CRP 计算平均心率
                    if (UserManager.getInstance().getDeviceInfo().deviceType == "DEVICE_CRP") {
                        // For "DEVICE_CRP" the bean's own avgHeart is overwritten with the mean of
                        // the stored heart rate samples that fall inside the workout. The check
                        // below then uses that recomputed value.
                        item.avgHeart =
                            computeAverageHeartRate(item)
                    }
                    // The heart rate row is hidden when the device lacks heart rate support or the
                    // average is 0, and shown otherwise.
                    if (PreferenceUtil.getBoolean("device_support_hr",false) && item.avgHeart > 0) {
                        // The average is printed as a plain integer. The row is hidden again on
                        // the next bind if the conditions fail.
                        ll_heartrate.visibility = View.VISIBLE
                        helper.setText(
                            R.id.tv_sport_hr,
                            item.avgHeart.toString()
                        )
                    } else {
                        ll_heartrate.visibility = View.GONE
                    }

                    // GPS points are matched by gpsIndex equal to the workout id. This Realm query
                    // runs on every bind of the card.
                    val sportId = item.id
                    val gpsBeanList =
                        GpsBean().query { equalTo("gpsIndex", sportId) }
                    // With no points, the sport icon is shown in place of the map trajectory. With
                    // points, the icon is hidden and the trajectory drawn.
                    if (gpsBeanList.isEmpty()) {
                        tv_sport_icon?.visibility = View.VISIBLE
                        tv_location?.visibility = View.GONE
                    } else {
                        tv_sport_icon?.visibility = View.GONE
                        tv_location?.visibility = View.VISIBLE
                        val list: MutableList<LatLng> =
                            ArrayList<LatLng>()
                        for (bean in gpsBeanList) {
                            // Each point's lat and lon are force-unwrapped, so a stored point with
                            // a null coordinate throws.
                            val latLng =
                                LatLng(bean.lat!!, bean.lon!!)
                            list.add(latLng)
                        }
                        // Points are passed in the order the query returned them.
                        tv_location?.setLocationList(list)

                    }

// 设置活动数据背景图
                    ColorData()
                    // The theme is reloaded just before the gate, as in the step and heart rate
                    // rows. Values get the main color and every unit caption gets gray.
                    if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                        val ll_running = helper.getView<LinearLayout>(R.id.ll_runnings)
                        ll_running.setBackgroundColor(
                            ColorUtils.parseColor(colorData?.homeCellBackColor)
                        )
                        if (colorData?.themeName == "black"){
                            ll_running.setAlpha(0.7F)
                        }
                        helper.setTextColor(
                            R.id.tv_sport_distance,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_sport_time,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_sport_hr,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_sport_kcal,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_sport_pace,
                            ColorUtils.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_title_sport_time,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_sport_distance_unit,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_mins,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_bpms,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_kacls,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.ttv_pace_unit,
                            ColorUtils.parseColor(colorData?.grayTextColor)
                        )
                    }
                    //            卡片标题  以及 图标
                    tv_pace_unit.visibility = View.VISIBLE
                    // Both areas are made visible first, so a reused card shows them again after a
                    // model that hid them. Only the branches that need them hidden set GONE below.
                    ll_kcal.visibility = View.VISIBLE
                    // Models 2 to 7 keep the distance layout, apart from swimming and cycling
                    // without GPS. Models 8 to 23 and 27 to 31 show calories in the distance slot
                    // and hide the pace and kcal areas. Any other model, 24 to 26 included, only
                    // logs, and the icon and title keep what they showed before.
                    when (item.model) {
                        2 -> {//跑步
                            // Each branch sets three things: the large card icon, the small title
                            // icon, and the title text in a sport-specific color resource.
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_running_big)
                            //运动模块图标
                            iv_title_icon.setImageResource((R.mipmap.sport_running))
                            //卡片标题
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_run)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)
                            )

                        }
                        1 -> {//行走
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_walking_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_walking)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_walk)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk)
                            )
                        }
                        3 -> {//跑步室内
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_run_indoor_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_runindoor)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_runindoor)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                        }
                        4 -> {//徒步
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_hiking_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_hiking)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_hiking)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)
                            )
                        }
                        5 -> {//越野跑
                            // Model 5 reuses the running icons and running color and only changes
                            // the title text.
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_running_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_running)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_cross_run)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)
                            )

                        }
                        6 -> {//骑行
                            // The GPS table is queried again by the same id as above. An empty
                            // result means the cycling card shows calories instead of distance.
                            val cyclingId = item.id
                            val noGpsData = GpsBean().query { equalTo("gpsIndex", cyclingId) }.isEmpty()
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_cycling_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_cycling)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_cycing)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportCyc)
                            )

                            // Without GPS points, the distance slot shows calories in "0.00" form
                            // with the upper-case calorie unit, and both the pace and kcal areas
                            // are hidden.
                            if (noGpsData) {
                                tv_pace_unit.visibility = View.GONE
                                ll_kcal.visibility = View.GONE
                                //               运动项目中的卡路里区域
                                val caloriesFormat = DecimalFormat("0.00")
                                caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                                val caloriesStr =
                                    caloriesFormat.format(item.calories)
                                helper.setText(
                                    R.id.tv_sport_distance,
                                    caloriesStr
                                )

                                var strCalories =
                                    OSportApplciation.getContext().resources.getString(R.string.caloriesunit)

                                // Locale.ROOT keeps upper-casing independent of the device
                                // language, so letters such as 'i' convert the same way
                                // everywhere.
                                helper.setText(
                                    R.id.tv_sport_distance_unit,
                                    strCalories.uppercase(Locale.ROOT)
                                )


                            } else {
                                // With GPS points, the two areas stay visible, as already set
                                // before the when.
                                tv_pace_unit.visibility = View.VISIBLE
                                ll_kcal.visibility = View.VISIBLE
                            }

                        }
                        // Swimming always puts calories in the distance slot and hides the pace
                        // and kcal areas, whatever GPS data exists.
                        7 -> {//游泳
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_swimming_big)
                            iv_title_icon.setImageResource(R.mipmap.sport_swimming)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_swim)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )

                            //                               运动项目中的卡路里区域
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            val caloriesStr =
                                caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )

                            var strCalories =
                                OSportApplciation.getContext().resources.getString(R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)
                            )

                            ll_kcal.visibility = View.GONE
                            tv_pace_unit.visibility = View.GONE
                        }
                        // Models from here on share one pattern: set the icons and the colored
                        // title, hide the pace area, put calories formatted as "0.00" plus the
                        // upper-case unit into the distance slot, and hide the kcal area.
                        8 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_badminton)
                            iv_title_icon.setImageResource(R.mipmap.sport_badminton_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_badminton)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk)
                            )
                            // The pace area is hidden before the calorie text is written. The kcal
                            // area is hidden at the end of the branch.
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE

                        }

                        9 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_baseball)
                            iv_title_icon.setImageResource(R.mipmap.sport_baseball_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_baseball)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        10 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_basketball)
                            iv_title_icon.setImageResource(R.mipmap.sport_basketball_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_basketball)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        11 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_football)
                            iv_title_icon.setImageResource(R.mipmap.sport_football_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_football)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE

                        }
                        12 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_skipping)
                            iv_title_icon.setImageResource(R.mipmap.sport_skipping_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_skipping)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE

                        }
                        13 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_tabletennis)
                            iv_title_icon.setImageResource(R.mipmap.sport_tabletennis_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_tabletennis)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        14 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_volleyball)
                            iv_title_icon.setImageResource(R.mipmap.sport_volleyball_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_volleyball)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportWalk)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        15 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_yoga)
                            iv_title_icon.setImageResource(R.mipmap.sport_yoga_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_yoga)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        16 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_tennis)
                            iv_title_icon.setImageResource(R.mipmap.sport_type_tennis)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_tennis)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )

                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        17 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_rower)
                            iv_title_icon.setImageResource(R.mipmap.sport_rower_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_rower)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        18 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_elliptical)
                            iv_title_icon.setImageResource(R.mipmap.sport_elliptical_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_elliptical)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        19 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_stair_climber)
                            iv_title_icon.setImageResource(R.mipmap.sport_stair_climber_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_stairClimber)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        20 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_workout)
                            iv_title_icon.setImageResource(R.mipmap.sport_workout_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_workout)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        21 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_golf)
                            iv_title_icon.setImageResource(R.mipmap.sport_golf_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_golf)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        22 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_gym)
                            iv_title_icon.setImageResource(R.mipmap.sport_gym_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_gym)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        23 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_cricket)
                            iv_title_icon.setImageResource(R.mipmap.sport_criket_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_cricket)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        // The when has no branches for 24 to 26, so after 23 the next model
                        // handled is 27.
                        27 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_spinning)
                            iv_title_icon.setImageResource(R.mipmap.sport_spinning_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_spinning)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        28 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_pilates)
                            iv_title_icon.setImageResource(R.mipmap.sport_pilates_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_pilates)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        29 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_aerobic_exercises)
                            iv_title_icon.setImageResource(R.mipmap.sport_aerobic_exercises_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_aerobic_exercises)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportHiking)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        30 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_boxing)
                            iv_title_icon.setImageResource(R.mipmap.sport_boxing_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_boxing)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        31 -> {
                            iv_sport_icon.setImageResource(R.mipmap.sport_history_skating)
                            iv_title_icon.setImageResource(R.mipmap.sport_skating_small)
                            tv_title_type.text =
                                OSportApplciation.getContext().resources.getString(R.string.sport_type_boxing)
                            tv_title_type.setTextColor(
                                ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportSwim)
                            )
                            tv_pace_unit.visibility = View.GONE
                            val caloriesFormat = DecimalFormat("0.00")
                            caloriesFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                            var caloriesStr = caloriesFormat.format(item.calories)
                            helper.setText(
                                R.id.tv_sport_distance,
                                caloriesStr
                            )
                            var strCalories = OSportApplciation.getContext().resources.getString(
                                R.string.caloriesunit)
                            helper.setText(
                                R.id.tv_sport_distance_unit,
                                strCalories.uppercase(Locale.ROOT)

                            )
                            ll_kcal.visibility = View.GONE
                        }
                        else -> {//未知运动
                            AppLogger.log("未知运动  ${item.model}")
                        }
                    }
                }
            }
            10 -> {
                //心电
                val item = item?.getData() as ECGBean?
                item?.let {
                    // The ECG row has no theme block and no empty state. A null payload leaves the
                    // view and time as they were.
                    val ecgView = helper.getView<EcgShowView>(R.id.esv_main)
                    val ecgData = it.ecgDataArr
                    // The bean's sample array is handed to the view together with a second
                    // argument of 0.
                    ecgView.setData(ecgData, 0)
                    // The time shown is that of the ECG record, formatted the same way as the
                    // other rows.
                    helper.setText(R.id.tv_last_time, DateUtils.formatTime(item.date))
                }
            }
            11 -> {
                item?.let {
                    // Types 10 and 11 share the ECGBean payload. Here a null payload skips the
                    // update, and the old values stay on screen.
                    val itemdata = item.getData() as ECGBean?
                    val currHRV: Int
                    var healthHrvIndex = 0.0f
                    // 155 is the full scale for the HRV bar. Index values above it give positions
                    // above 100.
                    val maxHrv = 155

                    var process = helper.getView<LevelProgressBar>(R.id.lpb_hrv)
                    if (itemdata != null) {
                        healthHrvIndex = itemdata.healthHrvIndex.toFloat()
                        // The index is scaled to the bar and truncated. For example, 62 / 155 ×
                        // 100 = 40.0 gives 40, and 100 gives 64.5, which becomes 64.
                        currHRV = (healthHrvIndex / maxHrv * 100).toInt()
                        process.setCurrX(currHRV)
                        // The time comes from the record's date, and the index is printed unscaled
                        // as an integer.
                        helper.setText(R.id.tv_last_hrv_time, DateUtils.formatTime(itemdata.date))
                        helper.setText(
                            R.id.tv_hrv_line,
                            itemdata.healthHrvIndex.toString()
                        )
                    }

                }
            }
            15 -> {//生理周期
                item?.let {
                    // This cast allows null, unlike the other list rows. Both a null and an empty
                    // list fall to the default text.
                    val item = it.getData() as List<*>?
                    val ivFemaleCycle = helper.getView<ImageView>(R.id.iv_female_cycle)
                    val menstruationDayresId = ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.women_menstrual_day)
                    val ovulationresId = ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.women_ovulation)
                    val firstresId = ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.women_first)
                    val secondresId = ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.women_second)
                    val thirdresId = ResourceHelper.getDrawable(ResourceHelper.getContext(), R.mipmap.women_third)
                    var womensHealth = ResourceHelper.getString(R.string.home_physiological_navtitle)
                    val menstruationString = ResourceHelper.getString(R.string.settings_womensHealth)
                    val ovulationString = ResourceHelper.getString(R.string.settings_womensHealth)
                    val predictString = ResourceHelper.getString(R.string.settings_womensHealth)

                    // The default phase text is written first. The when below only replaces it for
                    // the codes it matches.
                    helper.setText(R.id.tv_female_cycle_line, menstruationString)
                    if (!item.isNullOrEmpty()) {
                        // The next date is shown only when a last menstruation date was known at
                        // construction. It reads item[2], which must be a Date, so a list shorter
                        // than three entries throws.
                        if (mlastMenstruationDate != null) {
                            val nextTime =
                                DateUtils.formatCycleDate(item[2] as Date)//下次到多少天提醒
                            helper.setText(R.id.tv_female_cycle_time, nextTime)
                        }
                        // item[0] is the phase code. A when on an Any? value matches by equality,
                        // so the code must be an Int: a Long 1 would not match the branch for 1.
                        val fix = item[0]
                        when (fix) {
                            // Code 0 keeps the default text. Codes not listed here, such as 2 and
                            // 3, do the same.
                            0 -> {
                            }
                            1 -> {
                                helper.setText(
                                    R.id.tv_female_cycle_line,
                                    ResourceHelper.getString(R.string.womensHealth_menstruation)
                                )
                            }
                            4 -> {
                                helper.setText(R.id.tv_female_cycle_line, menstruationString)
                            }
                            5 -> {
                                helper.setText(R.id.tv_female_cycle_line, ovulationString)
                            }
                            6 -> {
                                helper.setText(R.id.tv_female_cycle_line, predictString)
                            }
                        }
                    }
                    // Same gate as the other rows. The colors here are parsed with
                    // Color.parseColor, which throws IllegalArgumentException on a non-empty
                    // string it cannot read.
                    if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                        val ll_female_cycle = helper.getView<LinearLayout>(R.id.ll_female_cycle)
                        // The fallback is used only when the color string is empty. The fallback
                        // resolves the white color resource.
                        ll_female_cycle.setBackgroundColor(
                            if (TextUtils.isEmpty(
                                    colorData?.homeCellBackColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(colorData?.homeCellBackColor)
                        )
                        if (colorData?.themeName == "black"){
                            ll_female_cycle.setAlpha(0.7F)
                        }
                        // TextUtils.isEmpty returns true for null as well as for "". So any
                        // missing color value in the bean also gives white.
                        helper.setTextColor(
                            R.id.tv_female_cycle,
                            if (TextUtils.isEmpty(
                                    colorData?.globalTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(colorData?.globalTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_female_cycle_time,
                            if (TextUtils.isEmpty(
                                    colorData?.grayTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(colorData?.grayTextColor)
                        )
                        helper.setTextColor(
                            R.id.tv_female_cycle_line,
                            if (TextUtils.isEmpty(
                                    colorData?.globalTextColor
                                )
                            ) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(colorData?.globalTextColor)
                        )
                    }
                }
            }
            16 -> {//压力
                item?.let {
                    // Non-null list cast, so a null payload throws. The first entry must be a
                    // FreshPressureBean.
                    val item = it.getData() as List<*>
                    if (item.isNotEmpty()) {
                        var bpBean = item[0] as FreshPressureBean
                        helper.setText(R.id.tv_female_pressure_line, bpBean.pressureValue.toString())
                        // The date is formatted by formatDate, which gives only the date in the
                        // user's chosen order, with no time of day.
                        helper.setText(R.id.tv_female_pressure_time, formatDate(bpBean.date))
                        var process = helper.getView<LevelProgressBar>(R.id.lpb_pressure)
                        var progressvalue = bpBean.pressureValue
                        // The bands are tested from the bottom up: under 30 relax, 30 to 59
                        // normal, 60 to 79 medium, 80 and above high. For example, 45 gives the
                        // normal text.
                        when {
                            bpBean.pressureValue < 30 -> {
                                helper.setText(
                                    R.id.tv_female_pressure_unit_line,
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.stress_relax)
                                )
                            }
                            bpBean.pressureValue < 60 -> {//normal
                                helper.setText(
                                    R.id.tv_female_pressure_unit_line,
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.stress_normal)
                                )
                            }
                            bpBean.pressureValue < 80 -> {
                                helper.setText(
                                    R.id.tv_female_pressure_unit_line,
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.stress_medium)
                                )
                            }
                            else -> {//high
                                helper.setText(
                                    R.id.tv_female_pressure_unit_line,
                                    OSportApplciation.getContext().resources.getString(
                                        R.string.stress_high)
                                )
                            }
                        }

                        // The bar takes the raw value, so 45 puts it at position 45.
                        process.setCurrX(progressvalue)
                    } else {
                        // The empty state writes placeholder text only. The band label and the bar
                        // keep their previous values.
                        val str = "0.00"
                        helper.setText(R.id.tv_female_pressure_line, str)
                        helper.setText(R.id.tv_female_pressure_time, "00:00")
                    }
                }
                // The title, time, value and band label all take the main text color here. No view
                // in this row gets gray.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_female_pressure = helper.getView<LinearLayout>(R.id.ll_female_pressure)
                    ll_female_pressure.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_female_pressure.setAlpha(0.7F)
                    }
                    helper.setTextColor(
                        R.id.tv_female_pressure,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_pressure_time,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_pressure_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_pressure_unit_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                }
            }
            17 -> {//体重
                item?.let {
                    val item = it.getData() as List<*>
                    if (item.isNotEmpty()) {
                        // The first entry must be a WeightBean. The weight is stored in kilograms
                        // and converted per display unit below.
                        var weightBean = item[0] as WeightBean
                        weightBean?.let {
                            var date = it.date
                            // "CURR_UNIT_WEIGHT" is 0 for kilograms, 2 for stones, and any other
                            // value for pounds.
                            var unit = PreferenceUtil.getInt("CURR_UNIT_WEIGHT", 0)
                            when (unit) {
                                0 -> {
                                    // Kilograms are shown with one decimal and the kg label.
                                    helper.setText(
                                        R.id.tv_female_weight_line,
                                        NumberUtil.format(weightBean.weightValue , "0.0").toString()
                                    )
                                    helper.setText(
                                        R.id.tv_female_weight_unit_line,
                                        OSportApplciation.getContext().resources.getString(
                                            R.string.kg)
                                    )
                                }
                                2 -> {
                                    // 2.2046225 is pounds per kilogram, so 70 kg becomes about
                                    // 154.32 lb. The unit label is the literal "st", not a string
                                    // resource.
                                    var mlb = weightBean.weightValue * 2.2046225F
                                    helper.setText(R.id.tv_female_weight_unit_line, "st")
                                    val stone = 14f
                                    // decst is the pounds left over after whole stones. For
                                    // example, 154.32 % 14 = 0.32, because 11 stones are 154 lb.
                                    val decst = mlb % stone
                                    val floatdecst= weightBean.weightValue
                                    // Leftovers from 9.5 lb upward take the two-digit path below,
                                    // and smaller ones take the one-digit path. The negative bound
                                    // mirrors this for negative values.
                                    if (decst.toString().toFloat() >= 9.5F ||
                                        decst.toString().toFloat() <= -9.5F
                                    )
                                    {
                                        // dex is the whole stones plus the leftover divided by
                                        // 100. For example, 75 kg is about 165.35 lb: 11 stones
                                        // plus 11.35 lb, giving 11.1135 and the text "11.11".
                                        var dex = decst / 100+(mlb - decst) / stone
                                        // A leftover between 9.5 and 11 lb is always shown as
                                        // "<stones>.10", whatever the exact figure.
                                        if (decst<11)
                                        {
                                            helper.setText(R.id.tv_female_weight_line, "${dex.toInt()}.10")
                                        }else{
                                            helper.setText(R.id.tv_female_weight_line, "${NumberUtil.format(dex, "0.00").toString()}")
                                        }

                                        // A leftover above 13 lb overrides the text written above
                                        // with the next whole stone. For example, 13.6 lb over 10
                                        // stones is shown as "11.0".
                                        if (decst>13)
                                        {
                                            helper.setText(R.id.tv_female_weight_line, "${dex.toInt()+1}.0")
                                        }
                                    }else{
                                        // The leftover is divided by 10. For example, 60 kg is
                                        // about 132.28 lb, which is 9 stones plus 6.28 lb. That
                                        // gives 9.628, shown as "9.6".
                                        var calWeight = decst / 10+(mlb - decst) / stone
                                        helper.setText(R.id.tv_female_weight_line, "${NumberUtil.format(calWeight, "0.0").toString()}")
                                    }
                                }
                                else -> {
                                    // Dividing by 0.45359236, the kilograms in one pound, gives
                                    // pounds. For example, 70 kg is shown as "154.3" with the lb
                                    // label.
                                    helper.setText(
                                        R.id.tv_female_weight_line,
                                        NumberUtil.format(weightBean.weightValue / 0.45359236f, "0.0").toString()
                                    )
                                    helper.setText(
                                        R.id.tv_female_weight_unit_line,
                                        OSportApplciation.getContext().resources.getString(
                                            R.string.lb)
                                    )
                                }
                            }
                            // The date uses the same user-chosen order as the stress row, with no
                            // time of day.
                            helper.setText(R.id.tv_female_weight_time, formatDate(date))

                            //体重以公斤存储，进度按 0.4 计算
                            var weightHeight = weightBean.weightValue * 0.4f
                            val process = helper.getView<LevelProgressBar>(R.id.lpb_weight)
                            // The bar position is 0.4 × kg, truncated. For example, 70 kg gives
                            // 28.0, which becomes 28.
                            process.setCurrX(weightHeight.toInt())

                        }
                    } else {
                        // The empty state writes placeholders only. The unit label and the bar are
                        // left as they were.
                        helper.setText(R.id.tv_female_weight_line, "0.00")
                        helper.setText(R.id.tv_female_weight_time, "00:00")
                    }
                }
                // The title, time, value and unit label all take the main text color.
                if (colorData?.globalTextColor != null && (isVip || isNightMode)) {
                    val ll_female_weight = helper.getView<LinearLayout>(R.id.ll_female_weight)
                    ll_female_weight.setBackgroundColor(
                        ColorUtils.parseColor(colorData?.homeCellBackColor)
                    )
                    if (colorData?.themeName == "black"){
                        ll_female_weight.setAlpha(0.7F)
                    }
                    helper.setTextColor(
                        R.id.tv_female_weight,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_weight_time,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_weight_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                    helper.setTextColor(
                        R.id.tv_female_weight_unit_line,
                        ColorUtils.parseColor(colorData?.globalTextColor)
                    )
                }
            }
        }
    }

    /**
     * Averages the stored heart rate samples recorded between the workout start and start plus
     * sportTime seconds. It adds up heartrate and divides by the sample count through
     * DialViewUtils.divide with scale 0. For example, samples of 120, 130 and 140 sum to 390 over
     * 3, giving 130. A bean with no date returns 0, and the sport card then hides its heart rate
     * row.
     */
    fun computeAverageHeartRate(sportBean: SportBean): Int {
        var heartRate = 0
        if (sportBean.date != null) {
            val startDate = sportBean.date!!
            val endDate =
                Date(sportBean.date!!.time + sportBean.sportTime *1000)
            AppLogger.log("getHRAverageByDateComparison: startDate = $startDate")
            AppLogger.log("getHRAverageByDateComparison: endDate = $endDate")

            // The descending sort does not change the sum. Only the samples inside the window
            // matter.
            val hrs = HeartRateBean().querySorted(
                "date",
                Sort.DESCENDING
            ) { between("date", startDate, endDate) }
            AppLogger.log(" hrs.size = " + hrs.size + " ")
            // Each sample adds its heartrate to a running Int total, which holds the sum until the
            // division below.
            for (heartRateBean in hrs) {
                AppLogger.log(" hrs = $heartRateBean ")
                heartRate += heartRateBean.heartrate
            }
            heartRate =
                DialViewUtils.divide(heartRate, hrs.size, 0).toInt()
        }
        return heartRate
    }

    /**
     * Both patterns are overwritten on every formatDate or formatDateTime call. Outside those
     * calls they hold the last pattern used, or these starting values before the first call.
     */
    var datePattern: String = "yyyy-MM-dd"
    var dateTimePattern: String = "yyyy-MM-dd HH:mm"

    /**
     * Builds the date-only text used by the stress and weight rows. The "time_format" preference
     * picks the order: 0 is year-month-day, 1 is year-day-month, 2 is month-day-year, and 3 (the
     * default) or any other value is day-month-year.
     */
    fun formatDate(date: Date?): String {
        datePattern = when (PreferenceUtil.getInt("time_format", 3)) {
            0 -> {
                "yyyy-MM-dd"
            }
            1 -> {
                "yyyy-dd-MM"
            }
            2 -> {
                "MM-dd-yyyy"
            }
            else -> {
                "dd-MM-yyyy"
            }
        }
        return TimeUtils.date2Str(date, datePattern)
    }
    /**
     * Same choice of order as formatDate, with 24-hour hours and minutes added. Only the sport
     * card title uses it.
     */
    fun formatDateTime(date: Date?): String {
        dateTimePattern = when (PreferenceUtil.getInt("time_format", 3)) {
            0 -> {
                "yyyy-MM-dd HH:mm"
            }
            1 -> {
                "yyyy-dd-MM HH:mm"
            }
            2 -> {
                "MM-dd-yyyy HH:mm"
            }
            else -> {
                "dd-MM-yyyy HH:mm"
            }
        }
        return TimeUtils.date2Str(date, dateTimePattern)
    }
}
