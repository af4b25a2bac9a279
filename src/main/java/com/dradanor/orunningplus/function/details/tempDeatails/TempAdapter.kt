/*
 * Binds one temperature reading per list row: the time as hours and minutes, and the value with
 * its unit. The value is converted to Fahrenheit when the stored unit setting is 1. Both texts are
 * then tinted with the colours of the saved theme.
 */
package com.dradanor.orunningplus.function.details.tempDeatails

import android.graphics.Color
import android.text.TextUtils

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.TempBean

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.util.NumberUtil
import com.dradanor.orunningplus.utils.SpHelper

class TempAdapter constructor(
    @LayoutRes
    layoutResId: Int,
    data: List<TempBean>
) : BaseQuickAdapter<TempBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Refreshed from the repository on every bind, so it holds the colours used for the last row
     * drawn rather than a fixed value.
     */
    var themeColor: DataColorBean? = null

    override fun convert(helper: BaseViewHolder?, item: TempBean?) {
        if (item == null) return
        helper?.setText(R.id.tv_bp_time, DateUtils.format(item.date, "HH:mm"))
        var temp = item.temp
        var unit = OSportApplciation.getContext().resources.getString(R.string.temp_unit)
        // Setting 1 selects Fahrenheit: a stored 37.0 becomes 37.0 × 1.8 + 32 = 98.6 and is shown
        // as "98.6" followed by the Fahrenheit unit string. Any other value keeps the reading and
        // the default unit string.
        if (SpHelper.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // 摄氏度转华氏度
            temp = temp * 1.8f + 32
            unit = OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
        }
        helper?.setText(R.id.tv_bp_data, NumberUtil.format(temp, "0.0").toString() + " " + unit)
        var curentTheme: Int = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(curentTheme)
        // Row colours change only when the theme defines a global text colour. An empty colour
        // string falls back to white; otherwise the string is parsed as a colour.
        if (themeColor?.globalTextColor != null) {
            helper?.setTextColor(R.id.tv_bp_time,  if (TextUtils.isEmpty(themeColor?.globalTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.globalTextColor))
            helper?.setTextColor(R.id.tv_bp_data,  if (TextUtils.isEmpty(themeColor?.grayTextColor)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(themeColor?.grayTextColor))
        }
    }

}
