/*
 * Renders each item code as a row with a card icon, a label and a delete or add button: the sign
 * of the code picks the button and its absolute value picks the card. Theme colors are looked up
 * from shared preferences on every bind and applied to the row background and label.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper

class ManagerSpecificAdapter(layoutResId: Int, data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
    /**
     * Overwritten on each convert call, so it holds only the theme of the most recent bind.
     */
    var themeColor: DataColorBean? = null
    public override fun convert(helper: BaseViewHolder, item: Int) {
        val index = item
        // Positive codes are enabled cards and get the delete icon. Zero or negative codes get the
        // add icon, which matches the activity's option list of negated codes.
        val isEnabled = index > 0

        if (isEnabled) {
            helper.setImageResource(R.id.iv_del, R.mipmap.management_delete)
        } else {
            helper.setImageResource(R.id.iv_del, R.mipmap.management_add)
        }
        // Codes 1 to 8 match the activity's mapping. Any other value, including 0, only logs and
        // leaves the recycled row's previous icon and label in place.
        when (Math.abs(index)) {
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
            6 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.female_cycle)
                helper.setText(R.id.tv_specific_type, R.string.settings_womensHealth)
            }
            7 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.stress)
                helper.setText(R.id.tv_specific_type, R.string.home_stress)
            }
            8 -> {
                helper.setImageResource(R.id.iv_specific_icon, R.mipmap.my_profile_weight)
                helper.setText(R.id.tv_specific_type, R.string.profile_weight)
            }
            else -> AppLogger.log("未知运动")
        }
        // The theme index comes from the THEME preference, with a default of 2. Styling happens
        // only when globalTextColor is set; an empty cell or text color string falls back to the
        // white resource, and a malformed one makes Color.parseColor throw.
        var themePosition = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(themePosition)
        if (themeColor?.globalTextColor != null){
            helper.setBackgroundColor(
                R.id.ll_manager_bgk,
                if (TextUtils.isEmpty(themeColor?.homeCellBackColor)
                ) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(
                    themeColor?.homeCellBackColor
                )
            )
            helper.setTextColor(
                R.id.tv_specific_type,
                if (TextUtils.isEmpty(themeColor?.navTextColor)
                ) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(
                    themeColor?.navTextColor
                )
            )
        }
    }

}
