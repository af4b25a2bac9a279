/*
 * Binds each sport record of a list to one row view: duration, calories, pace or speed, start
 * time, a GPS trajectory or a static icon, a coloured sport label, and a main figure. convert does
 * the work for each row. It reads the unit and theme settings, queries the record's GPS points and
 * applies theme text colours. It then branches on the model number to set the icon and label, and
 * calls bindDistanceOrCalories. That helper decides whether the main figure is distance or
 * calories and switches the pace and kcal views to match. kcalVisible, fixed at construction, is
 * the switch both methods check for the kcal view.
 */
package com.dradanor.orunningplus.function.main.sport

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.maps.model.LatLng
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.osportplus.view.TraView.TrajectoryView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.common.dial.utils.DialViewUtils
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.config.EventTypes
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.PaceUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import com.dradanor.orunningplus.constants.SportTypes

/**
 *运动列表
 */
class SportAdapter(layoutResId: Int, data: MutableList<SportBean>) :
    BaseQuickAdapter<SportBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Read once when the adapter is created, so a later change to the calories setting only shows
     * in a newly created adapter. convert hides the kcal view when it is false, and
     * bindDistanceOrCalories shows it again only when it is true.
     */
    private val kcalVisible: Boolean = ThemeManager.getInstance().isShowCalories()
    /**
     * Replaced on every call to convert with the colours for the current THEME setting, so after a
     * bind it holds the lookup made for the last row bound. It is null before the first bind and
     * whenever getDataColor returns null.
     */
    var themeColor: DataColorBean?=null

    /**
     * Called by the adapter for each row it binds. A null record binds nothing, so the row keeps
     * whatever the previous binding left. The holder is nullable too, which is why every view
     * lookup and setText uses a safe call. With a null holder the method still runs its queries
     * and logs but changes no view.
     */
    override fun convert(helper: BaseViewHolder?, data: SportBean?) {
        if (data != null) {

            // The device marker is shown only when deviceType is 2, and any other value hides it.
            // Both branches set the visibility, so a reused row never keeps the marker of an
            // earlier record.
            val imgDevice = helper?.getView<ImageView>(R.id.iv_sport_device)
            if (data.deviceType == 2) {
                imgDevice?.visibility = View.VISIBLE
            } else {
                imgDevice?.visibility = View.GONE
            }
            // sportTime is converted with toInt before DateUtils.formatDuration turns it into the
            // duration text.
            helper?.setText(
                R.id.tv_sport_time,
                DateUtils.formatDuration(data.sportTime.toInt())
            )

            if (helper != null) {
                // Two decimals with a dot separator. Locale.US symbols are set so the text does
                // not follow the device locale, where a comma could appear instead. A value of
                // 123.456 becomes 123.46, and 0 becomes 0.00.
                val format = DecimalFormat("0.00")
                format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                helper.setText(R.id.tv_sport_kcal, format.format(data.calories.toDouble()))
            }

            // Only models in SportTypes.paceModels get a pace here, and every other model gets a
            // speed written to the same view. Whatever is written, rows that end in the calories
            // branch of bindDistanceOrCalories have this view made invisible afterwards.
            if (data.model in SportTypes.paceModels) {
                // avgPace must be non-null for these models, because the double bang throws a
                // NullPointerException and aborts the bind. Zero or a negative value counts as
                // missing and falls through to the computed pace.
                if (data.avgPace!! > 0) {
                    val formatPace = PaceUtils.formatPace(data.avgPace!!)
                    helper?.setText(R.id.tv_sport_pace, formatPace)
                } else {
                    // A pace is computed only when distance and sportTime are both positive, so a
                    // record with no distance or no time never reaches PaceUtils.calculatePace.
                    // For example, distance 0 with sportTime 600 goes straight to the zero
                    // placeholder.
                    if (data.distance > 0 && data.sportTime > 0) {
                        val calculatePace = PaceUtils.calculatePace(data.distance, data.sportTime)
                        helper?.setText(R.id.tv_sport_pace, calculatePace)
                    } else {
                        AppLogger.log("平均配速为空")
                        // Zero placeholder, shown when there is neither a stored pace nor the
                        // inputs needed to compute one.
                        helper?.setText(R.id.tv_sport_pace, "00'00\"")
                    }
                }
            } else {
                // For models without pace, the pace slot shows speed instead. Distance is passed
                // multiplied by 1000, and the result is scaled by 3.6, the factor from metres per
                // second to kilometres per hour, and by 0.6213712 to miles per hour under the
                // imperial unit.
                val speed: Double =
                    DialViewUtils.calcSpeed(data.distance * 1000, data.sportTime) * 3.6 *
                        (if (SpHelper.getInt("CURR_UNIT", 0) == 1) 0.6213712 else 1.0)
                if (helper != null) {
                    val format = DecimalFormat("0.00")
                    format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                    // The speed is narrowed to Float and widened back before formatting, so digits
                    // beyond float precision are dropped. For example, if calcSpeed returned 2.5,
                    // metric gives 2.5 × 3.6 = 9.0, shown as 9.00. Imperial then gives 9.0 ×
                    // 0.6213712 = 5.592…, shown as 5.59.
                    helper.setText(R.id.tv_sport_pace, format.format(speed.toFloat().toDouble()))
                }
            }
            // The start time is shown as month-day with 24-hour hours and minutes, with no year.
            helper?.setText(
                R.id.tv_sport_date,
                DateFormatter.format(data.date,"MM-dd HH:mm")

            )
            // These views are looked up once here and passed to the theme block and to
            // bindDistanceOrCalories. The pace and kcal text was already written through the
            // holder above, so the code below only changes their colour and visibility.
            val modeView = helper?.getView<ThemeTextView>(R.id.tv_sport_model)
            val distance = helper?.getView<TextView>(R.id.tv_sport_distance)
            val unit = helper?.getView<ThemeTextView>(R.id.tv_str_km)
            val pace = helper?.getView<ThemeTextView>(R.id.tv_sport_pace)
            val kcal = helper?.getView<ThemeTextView>(R.id.tv_sport_kcal)
            val tvTime = helper?.getView<TextView>(R.id.tv_sport_time)
            val tvDate = helper?.getView<TextView>(R.id.tv_sport_date)
            val llRunning = helper?.getView<LinearLayout>(R.id.ll_running)
            // The kcal view is only ever hidden here. It is made visible again inside
            // bindDistanceOrCalories for rows that show distance when kcalVisible is true.
            if (!kcalVisible) {
                kcal?.visibility = View.GONE
            }
            // The trajectory view and the static sport icon take turns: which one is visible
            // depends on whether the record has any GPS points.
            val locationView = helper?.getView<TrajectoryView>(R.id.tv_location)
            val img = helper?.getView<ImageView>(R.id.iv_sport_icon)
            // GPS points for this record are queried on every bind of every row. An empty result
            // leaves the static icon in place of the trajectory, and the whole result is also
            // written to the log.
            val list = DataColorRepository.queryGps(data.id)
            AppLogger.log("SportAdapter gpsList: $list")
            // The theme number falls back to 2 when no THEME value is stored, and the colour set
            // looked up for it replaces themeColor.
            val currTheme = SpHelper.getInt("THEME", 2)
            themeColor = DataColorRepository.getDataColor(currTheme)
            // White is the fallback text colour for any theme colour string that is null or empty.
            val white = OSportApplciation.getContext().resources.getColor(R.color.white)
            // navImageColor only acts as a gate here. When it is null no text colour is touched,
            // and the views keep the colours from the layout or an earlier bind. Distance takes
            // globalTextColor, while unit, pace, kcal, time and date all take grayTextColor.
            if (themeColor?.navImageColor != null) {
                if (unit!=null){
                    val colorStr = themeColor?.grayTextColor
                    // A non-empty colour string goes to Color.parseColor, which accepts forms such
                    // as #RRGGBB or #AARRGGBB. It throws IllegalArgumentException for anything it
                    // cannot parse, so the stored strings must be in one of those forms.
                    unit.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
                if (distance!=null){
                    // The distance figure is the only text here coloured with globalTextColor,
                    // which sets it apart from the other texts, all of which use grayTextColor.
                    val colorStr = themeColor?.globalTextColor
                    distance.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
                if (pace!=null){
                    val colorStr = themeColor?.grayTextColor
                    pace.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
                // The kcal view is coloured even when it is hidden, so the colour is already right
                // if a later bind shows it.
                if (kcal!=null){
                    val colorStr = themeColor?.grayTextColor
                    kcal.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
                if (tvTime!=null){
                    val colorStr = themeColor?.grayTextColor
                    tvTime.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
                if (tvDate!=null){
                    val colorStr = themeColor?.grayTextColor
                    tvDate.setTextColor(
                        if (colorStr == "" || TextUtils.isEmpty(colorStr)
                        ) white else Color.parseColor(colorStr)
                    )
                }
            }
            // With no GPS points the static icon is shown and the trajectory hidden; otherwise it
            // is the reverse.
            if (list.isEmpty()) {
                img?.visibility = View.VISIBLE
                locationView?.visibility = View.GONE
            } else {
                img?.visibility = View.GONE
                locationView?.visibility = View.VISIBLE
                val locationList = mutableListOf<LatLng>()
                for (locationBean in list) {
                    // 提取 locationBean 中的经纬度并添加到 locationList 中
                    val latLng = LatLng(locationBean.lat!!, locationBean.lon!!)
                    locationList.add(latLng)
                }
                // The points are handed over in the order the query returned them.
                locationView?.setLocationList(locationList)

            }
            // The model number selects the icon, the label, the label colour and what the big
            // number shows. Walk, run, indoor run, hiking and cross run show distance, while most
            // other sports show calories.
            when (data.model) {
                // Models 1 to 5 pass false, so they show distance with the km or mile unit and
                // keep the pace view visible.
                1 -> {
                    img?.setImageResource(R.mipmap.sport_history_walking_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_walk)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportWalk)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        false
                    )

                }
                2 -> {
                    img?.setImageResource(R.mipmap.sport_history_running_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_run)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRun)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        false
                    )
                }
                3 -> {
                    img?.setImageResource(R.mipmap.sport_history_run_indoor_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_runindoor)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        false
                    )
                }
                4 -> {
                    img?.setImageResource(R.mipmap.sport_history_hiking_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_hiking)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportHiking)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        false
                    )

                }
                // Cross run reuses the running icon and the run colour from model 2 and differs
                // only in its label.
                5 -> {
                    img?.setImageResource(R.mipmap.sport_history_running_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cross_run)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRun)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        false
                    )
                }
                6 -> {
                    img?.setImageResource(R.mipmap.sport_history_cycling_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cycing)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportCyc)
                    )
                    // Cycling runs the GPS query a second time into a local list that shadows the
                    // outer one. A ride with no GPS points shows calories, and a ride with points
                    // shows distance like the walking and running models.
                    val list = DataColorRepository.queryGps(data.id)

                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        list.isEmpty()
                    )

                }
                // From here on, each handled model passes showCalories true. The main figure
                // becomes calories in kilocalories, and the pace and kcal views are made
                // invisible.
                7 -> {
                    img?.setImageResource(R.mipmap.sport_history_swimming_big)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_swim)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }

                // Badminton borrows the walking colour. Label colours are picked branch by branch,
                // and several models share one.
                8 -> {
                    img?.setImageResource(R.mipmap.sport_history_badminton)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_badminton)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportWalk)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                9 -> {
                    img?.setImageResource(R.mipmap.sport_history_baseball)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_baseball)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportHiking)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                10 -> {
                    img?.setImageResource(R.mipmap.sport_history_basketball)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_basketball)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                11 -> {
                    img?.setImageResource(R.mipmap.sport_history_football)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_football)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportHiking)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                12 -> {
                    img?.setImageResource(R.mipmap.sport_history_skipping)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_skipping)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportWalk)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                13 -> {
                    img?.setImageResource(R.mipmap.sport_history_tabletennis)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_tabletennis)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                14 -> {
                    img?.setImageResource(R.mipmap.sport_history_volleyball)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_volleyball)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportWalk)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                15 -> {
                    img?.setImageResource(R.mipmap.sport_history_yoga)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_yoga)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                16 -> {
                    img?.setImageResource(R.mipmap.sport_history_tennis)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_tennis)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                17 -> {
                    img?.setImageResource(R.mipmap.sport_history_rower)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_rower)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                18 -> {
                    img?.setImageResource(R.mipmap.sport_history_elliptical)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_elliptical)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                19 -> {
                    img?.setImageResource(R.mipmap.sport_history_stair_climber)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_stairClimber)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                20 -> {
                    img?.setImageResource(R.mipmap.sport_history_workout)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_workout)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                21 -> {
                    img?.setImageResource(R.mipmap.sport_history_golf)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_golf)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportHiking)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                22 -> {

                    img?.setImageResource(R.mipmap.sport_history_gym)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_gym)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRun)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                // Model numbers jump from 22 to 27 here. Model 23 is handled further down, and 24
                // to 26 have no branch, so they fall through to the logging else.
                27 -> {
                    img?.setImageResource(R.mipmap.sport_history_spinning)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_spinning)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                28 -> {
                    img?.setImageResource(R.mipmap.sport_history_pilates)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_pilates)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportSwim)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                29 -> {
                    img?.setImageResource(R.mipmap.sport_history_aerobic_exercises)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_aerobic_exercises)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportHiking)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true

                    )
                }
                30 -> {
                    img?.setImageResource(R.mipmap.sport_history_boxing)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_boxing)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                31 -> {
                    img?.setImageResource(R.mipmap.sport_history_skating)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_skating)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRunInDoor)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                // Cricket, model 23, sits after 31, but the order of constant branches in a when
                // does not change which one matches. Any model without a branch only logs its
                // number. Its icon, label, label colour and main figure are not set, so the row
                // shows what the layout or an earlier bind left.
                23 -> {
                    img?.setImageResource(R.mipmap.sport_history_cricket)
                    modeView?.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cricket)
                    modeView?.setTextColor(
                        OSportApplciation.getContext().resources.getColor(R.color.colorSportRun)
                    )
                    bindDistanceOrCalories(
                        pace,
                        kcal,
                        helper,
                        data,
                        unit,
                        showCalories = true
                    )
                }
                else -> AppLogger.log("未知运动  ${data.model}")
            }


        }


    }

    /**
     * Fills the big number slot. With showCalories true it shows calories in kilocalories. Otherwise
     * it shows distance in km, or in miles when the unit setting is 1.
     */
    private fun bindDistanceOrCalories(
        pace: ThemeTextView?,
        kcal: ThemeTextView?,
        helper: BaseViewHolder?,
        data: SportBean,
        unit: ThemeTextView?,
        showCalories: Boolean,
    ) {
        // The calories branch hides both side views with INVISIBLE, not GONE, so the row keeps
        // its layout width. Calories move into tv_sport_distance, and the unit label becomes the
        // calories unit.
        if (showCalories) {
            // Pace is hidden in calorie rows even though convert already wrote a pace or speed
            // into it.
            pace?.visibility = View.INVISIBLE
            // This applies whether or not kcalVisible is true, so a kcal view that convert set to
            // GONE becomes INVISIBLE and takes up its space again.
            kcal?.visibility = View.INVISIBLE
            // Without a holder the calorie text is skipped, but the unit label below still changes
            // because it is set on the view directly.
            helper?.let {
                val format = DecimalFormat("0.00")
                format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                // Calories go into the distance view, formatted the same way as the kcal view in
                // convert: 250.5 shows as 250.50.
                it.setText(R.id.tv_sport_distance, format.format(data.calories.toDouble()))
            }
            // The unit label switches to the calories unit string, so the big number reads as
            // calories.
            unit?.text = OSportApplciation.getContext().resources.getString(R.string.caloriesunit)
        } else {
            // Visibility is restored here because a reused row may have been a calorie row that
            // made pace invisible.
            pace?.visibility = View.VISIBLE
            // The kcal view is shown again only when kcal display is enabled. This keeps it
            // consistent with the GONE set in convert when kcalVisible is false.
            if (kcalVisible) {
                kcal?.visibility = View.VISIBLE
            }
            // data.distance is taken as kilometres, which matches the default km unit label.
            var distanceValue = data.distance
            var unitText =
                OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)
            // Unit setting 1 converts to miles. Any other value, including the default 0 when
            // nothing is stored, keeps kilometres.
            if (SpHelper.getInt("CURR_UNIT", 0) == 1) {
                // Kilometres times 0.6213712 gives miles: 5.0 km becomes 3.106856, shown as 3.11.
                distanceValue = data.distance * 0.6213712f
                unitText =
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
            }
            helper?.let {
                val format = DecimalFormat("0.00")
                format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US).apply { decimalSeparator = '.' }
                // The value is widened to Double before formatting. In metric, 10 km shows as
                // 10.00.
                it.setText(R.id.tv_sport_distance, format.format(distanceValue.toDouble()))
            }
            // The unit label is always written in this branch, replacing any calories unit that a
            // reused row may still show.
            unit?.text = unitText
        }

    }
}
