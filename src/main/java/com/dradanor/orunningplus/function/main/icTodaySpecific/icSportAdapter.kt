/*
 * Binds each SportBean into a row of the sport card. Start time is shown as HH:mm and duration as
 * h:mm:ss from seconds. Distance has two decimals and calories one.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.utils.DecimalUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The day's workouts on the sport card: start time, duration (h:mm:ss), distance and calories.
 */
class icSportAdapter(layoutResId: Int, data: MutableList<SportBean>) :
    BaseQuickAdapter<SportBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SportBean) {
        // Negative durations are clamped to zero, so no part of the formatted time is negative.
        val seconds = item.sportTime.coerceAtLeast(0)
        // A null date leaves the start time empty.
        helper.setText(R.id.tv_sport_time, item.date?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) } ?: "")
        // For example, 3725 seconds gives 1:02:05. Hours do not wrap, so 90000 shows 25:00:00.
        helper.setText(R.id.tv_sport_duration, String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
        helper.setText(R.id.tv_sport_distance, DecimalUtils.formatDecimal("0.00", item.distance))
        helper.setText(R.id.tv_sport_kcal, DecimalUtils.formatDecimal("0.0", item.calories))
    }
}
