/*
 * Binds each stored check day to a list row, formatting it with the user's saved date format and
 * colouring the row's two text views from the current theme. The list calls convert once per row,
 * and the theme is looked up again on every bind and kept in themeColor. A null item leaves the
 * date text as it was but still recolours the row.
 */
package com.dradanor.orunningplus.function.breast

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BreastHistoryTimeBean
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.enums.TimeFormat
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

class BreastHistoryAdapter(layoutResId: Int, data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {


    var themeColor: DataColorBean? = null

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        val timeBean = item as BreastHistoryTimeBean?
        AppLogger.log(timeBean.toString())

        timeBean?.let {
            // The stored value indexes TimeFormat.values() and defaults to index 3 when nothing is
            // saved.
            val timeFormatIndex = SpHelper.getInt("time_format", 3)
            val timeString = ResourceHelper.formatDate(
                it.year, it.month, it.day,
                TimeFormat.values()[timeFormatIndex]
            )
            holder?.setText(R.id.tv_breast_history_time, timeString)
        }
        themeColor = DataColorRepository.getDataColor(SpHelper.getInt("THEME", 2))
        // Rows are recoloured only when the theme defines globalTextColor. An empty string there
        // yields white instead of a parse.
        themeColor?.globalTextColor?.let {
            holder?.setTextColor(
                R.id.tv_breast_history_time_describe, if (themeColor?.globalTextColor.isNullOrEmpty()) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
            )
            holder?.setTextColor(
                R.id.tv_breast_history_time, if (themeColor?.globalTextColor.isNullOrEmpty()) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(it)
            )
        }
    }

}
