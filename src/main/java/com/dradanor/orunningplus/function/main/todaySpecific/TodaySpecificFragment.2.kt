package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import androidx.cardview.widget.CardView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.dradanor.common.utils.DateFormatter
import com.dradanor.orunningplus.function.main.today.mvp.IcTodayView
import com.dradanor.orunningplus.manager.GpsQueryById
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.DecimalUtils
import com.dradanor.orunningplus.utils.PaceUtils
import java.util.Locale

/**
 * Shows the card for a single sport record on the today screen. The layout is chosen by
 * SportBean.model, and each model sets its own icons, title and colour. The hideKcal and
 * cycleSupported flags gate the kcal and heart-rate rows.
 */
class TodaySpecificFragment : BaseFragment(), IcTodayView {
/**
 * This is a val fixed at false in a final class, so every `!hideKcal` check below is always true.
 */
val hideKcal: Boolean = false
var sportBean: SportBean? = null
/**
 * Defaults to false, and while it stays false the heart-rate row is always hidden, whatever
 * avgHeart holds.
 */
var cycleSupported: Boolean = false

/**
 * A null item hides the whole card and returns. A non-null item fills the card through
 * requireView(), which throws IllegalStateException if the fragment has no view yet. The null path
 * uses the null-safe `view?` and does nothing in that case.
 */
override fun showSpecificSport(item: SportBean?) {
    if (item == null) {
        view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.GONE
        return
    }

    var pace = "0.00"
    var showDistance = "0.00"
    showDistance = DecimalUtils.formatDecimal(showDistance, item.distance)
    var calor = "0.00"
    // The card is made visible before any field is filled, so a card hidden by an earlier null
    // call comes back for the next real record.
    view?.findViewById<CardView>(R.id.cv_specific_sport)?.visibility = View.VISIBLE

    when (item.model) {
        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 22, 16, 17, 18, 19, 20, 21, 27, 28, 29, 30, 31, 23 -> {
            calor = DecimalUtils.formatDecimal(calor, item.calories)
        }
    }

    DateUtils.formatSeconds(item.sportTime.toInt())

    // The record is kept on the property for later use. It is then shadowed by a local val because
    // the property is a nullable var, and Kotlin will not smart-cast a mutable property. Every
    // read below goes through the local, which is already known to be non-null.
    sportBean = item
    val sportBean = item
    val disRate: String
    // The unit suffix follows PaceUtils.isMetric() and is built as "/" followed by the km or
    // imperial unit string. Both strings come from the application context, not the fragment, so
    // they do not depend on the fragment being attached.
    if (PaceUtils.isMetric()) {
        disRate = "/${OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit)}"
    } else {
        disRate = "/${OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)}"
    }
    // Start time uses a fixed pattern with a 24-hour clock and no seconds.
    requireView().findViewById<ThemeTextView>(R.id.tv_title_sport_time).text =
        DateFormatter.format(sportBean.date, "yyyy-MM-dd HH:mm")
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text = PaceUtils.formatDistance(sportBean.distance)
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text = disRate
    // pace is never reassigned and still holds "0.00" here, so that string is passed as the first
    // argument for the calories value.
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_kcal).text =
        DecimalUtils.formatDecimal(pace, sportBean.calories)
    if (!hideKcal) {
        requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
    }
    // Duration goes through formatSportTime, which takes sportTime without the toInt() conversion
    // used for formatSeconds above.
    requireView().findViewById<ThemeTextView>(R.id.tv_sport_time).text = DateUtils.formatSportTime(sportBean.sportTime)


    // `or` is the non-short-circuit infix function, so both operands are evaluated. The row is
    // hidden when cycleSupported is false or avgHeart is zero or negative. The average is shown
    // only when both checks pass.
    if (!cycleSupported or (sportBean.avgHeart <= 0)) {
        requireView().findViewById<LinearLayout>(R.id.ll_heartrate).visibility = View.GONE
    } else {
        // The raw number is shown with no unit appended. The unit text is left to the layout.
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_hr).text = sportBean.avgHeart.toString()
    }
    // Pace is only computed when both distance and time are positive, so formatPace never sees a
    // zero divisor. Any other record shows the zero placeholder.
    if (sportBean.distance > 0 && sportBean.sportTime > 0) {
        var vaceBean = PaceUtils.formatPace(sportBean.distance, sportBean.sportTime)
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_pace).text = vaceBean
    } else {
        // The placeholder is minutes'seconds". The backslash escapes the closing double quote
        // inside the Kotlin string.
        requireView().findViewById<ThemeTextView>(R.id.tv_sport_pace).text = "00'00\""
    }


    // Every known model sets the large history icon, the small title icon, the title text and the
    // title colour. Models 1–5 keep the distance and pace already written above. Model 6 depends
    // on whether GPS points exist. Models 7–23 and 27–31 reuse the distance slot for calories and
    // hide the pace unit and kcal rows. Any other value, including 24–26, only logs the unknown
    // model, so the icons and title keep whatever the previous call left in them. Branch order
    // does not matter because every label is a distinct constant, which is why 23 can sit after
    // 31.
    when (sportBean.model) {

        // Models 1–5 never touch tv_pace_unit or ll_kcal visibility, so those rows keep the state
        // set by the last call that did.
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
            // Cross-country reuses the running icons and run colour; only the title string differs
            // from model 2.
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_running_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_running)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cross_run)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRun)) }
        }
        6 -> {

            // cycling without recorded GPS points shows calories instead of distance
            val result = GpsBean().query(GpsQueryById(sportBean.id))
            val disable = result.isEmpty()
            requireView().findViewById<ImageView>(R.id.tv_sport_icon).setImageResource(R.mipmap.sport_history_cycling_big)
            requireView().findViewById<ImageView>(R.id.iv_title_icon).setImageResource(R.mipmap.sport_cycling)
            requireView().findViewById<ThemeTextView>(R.id.tv_title_type).let {
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_cycing)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportCyc))
            }
            // Without GPS the distance slot shows calories with the calories unit, and both the
            // pace unit and kcal rows are hidden so calories do not appear twice.
            if (disable) {
                requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
                requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                    DecimalUtils.formatDecimal(pace, sportBean.calories)

                // Locale.ROOT keeps the upper-casing independent of the device locale, so a
                // language like Turkish cannot alter letters such as "i".
                requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                    OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            } else {
                // Both rows are set visible again here, because a previous no-GPS ride or
                // calorie-only sport may have hidden them on this same view.
                requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.VISIBLE
                // hideKcal is always false, so the kcal row is always restored for a ride with GPS
                // points.
                if (!hideKcal) {
                    requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.VISIBLE
                }
            }
        }
        // Swimming has no distance display here. The distance slot carries calories instead, and
        // the duplicate kcal row and pace unit are hidden.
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

            // pace is still "0.00", so every calorie-only branch passes the same first argument as
            // line 63.
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            // The kcal row must go because its value is now in the distance slot. The pace unit
            // goes because no pace applies once distance is replaced.
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

        }
        // From here through model 23, each branch follows the swim layout: it sets the icons,
        // title and colour, hides the pace unit, puts calories in the distance slot with the
        // upper-cased calories unit, and hides the kcal row. Only the icons, title string and
        // colour differ.
        8 -> {
            // This branch hides the pace unit before writing calories, while swim hides it after.
            // The visible result is the same, because all the changes land in one frame.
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
            // The title icon here comes from the sport_type_ drawable set, not the _small set used
            // by models 8–21.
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
        // Spinning is handled as a calorie-only sport. Unlike model 6, no GPS lookup is made, so
        // it never shows distance or pace.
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
                it.text = OSportApplciation.getContext().resources.getString(R.string.sport_type_aerobic_exercises)
                it.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorSportRunInDoor))
            }
            requireView().findViewById<LinearLayout>(R.id.tv_pace_unit).visibility = View.GONE

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance).text =
                DecimalUtils.formatDecimal(pace, sportBean.calories)

            requireView().findViewById<ThemeTextView>(R.id.tv_sport_distance_unit).text =
                OSportApplciation.getContext().resources.getString(R.string.caloriesunit).toUpperCase(Locale.ROOT)
            requireView().findViewById<LinearLayout>(R.id.ll_kcal).visibility = View.GONE
        }
        // Models 27–31 use sport_type_ title icons but otherwise follow the same calorie-only
        // layout as 8–22.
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
        // This branch sits after 31, but a when on constant labels matches by value, so its
        // position has no effect.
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

}
