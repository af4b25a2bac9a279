/*
 * Renders one row per item id. A positive id shows a delete icon, and zero or a negative id shows
 * an add icon. The absolute value 1 to 5 picks the icon and label, and any other value is only
 * logged. Each bind also reloads the theme from the THEME preference and colours the row
 * background and label from it.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.AppLogger

import kotlin.math.abs

class ManagerSpecificAdapter constructor(layoutResId: Int, data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
    /**
     * Overwritten on every convert call, so it holds the colours used for the row bound last.
     */
    var themeColor: DataColorBean? = null
    override fun convert(helper: BaseViewHolder, item: Int) {


        // Zero falls into the add branch together with negative ids.
        if (item > 0) {
            helper.setImageResource(R.id.iv_del, R.mipmap.management_delete)
        } else {
            helper.setImageResource(R.id.iv_del, R.mipmap.management_add)
        }

        // Using abs lets -3 and 3 show the same temp icon and label.
        when (abs(item)) {
            1 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.today_hr_title1)
                helper.setText(R.id.tv_specific_type, R.string.manage_hr)

            }
            2 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.information_goal_sleep)
                helper.setText(R.id.tv_specific_type, R.string.manage_sleep)
            }
            3 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.today_temp_title)
                helper.setText(R.id.tv_specific_type, R.string.str_main_temp)

            }

            4 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.today_spo2)
                helper.setText(R.id.tv_specific_type, R.string.str_main_sp02)

            }

            5 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.bp_circles)
                helper.setText(R.id.tv_specific_type, R.string.str_main_bp)

            }
            else -> {
                // For unknown ids the icon and label are not set, so a recycled view keeps its
                // previous contents.
                AppLogger.log("未知运动")
            }
        }
        // Read on every bind with a default of 2, so a theme change affects rows bound afterwards.
        val mode = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(mode)
        // Row colours are set only when the theme has a global text colour; otherwise the row
        // keeps the colours it already had.
        if (themeColor?.globalTextColor != null) {
            // An empty or missing colour falls back to white. A badly formed colour string makes
            // Color.parseColor throw.
            helper.setBackgroundColor(R.id.ll_manager_bgk, if (TextUtils.isEmpty(themeColor?.homeCellBackColor))  ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(themeColor?.homeCellBackColor))
            helper.setTextColor(R.id.tv_specific_type, if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(themeColor?.globalTextColor))

        }
    }


}
