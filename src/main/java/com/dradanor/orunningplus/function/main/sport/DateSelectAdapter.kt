/*
 * Shows a row of month labels for sport records and highlights the selected month. Each item must
 * be a SportMonthBean. Its date gives the month name, and its isSelect flag chooses between a
 * green label with an underline and a theme-coloured label with no line.
 */
package com.dradanor.orunningplus.function.main.sport

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.SportMonthBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.SpHelper

class DateSelectAdapter(layoutResId: Int, data: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * Reassigned on every bind from the stored "THEME" number, so it always holds the theme seen
     * by the most recent bind.
     */
    private var   themeColor: DataColorBean? = null
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Items are cast without a check, so any item that is not a SportMonthBean throws
        // ClassCastException.
        val bean = item as SportMonthBean
        val themeNumberId = SpHelper.getInt("THEME", 2)
         themeColor = DataColorRepository.getDataColor(themeNumberId)
        // Rows are never recycled, so every row keeps the view it was first bound with.
        helper?.setIsRecyclable(false)

        // The month is treated as 1 to 12 and shifted to a zero-based index. For example, month 3
        // gives index 2, which is R.string.shortmarch. A value outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException.
        val selectMonth = DateUtils.getMonth(bean.date)
        val monthNames = arrayOf(
            ResourceHelper.getString(R.string.shortjanuary),
            ResourceHelper.getString(R.string.shortfebruary),
            ResourceHelper.getString(R.string.shortmarch),
            ResourceHelper.getString(R.string.shortapril),
            ResourceHelper.getString(R.string.longmay),

            ResourceHelper.getString(R.string.shortjune),
            ResourceHelper.getString(R.string.shortjuly),
            ResourceHelper.getString(R.string.shortaugust),
            ResourceHelper.getString(R.string.shortseptember),
            ResourceHelper.getString(R.string.shortoctober),
            ResourceHelper.getString(R.string.shortnovember),
            ResourceHelper.getString(R.string.shortdecember)
            )


        val monthName = monthNames[selectMonth - 1]
        if (helper != null) {
            helper.setText(R.id.tv_select_date, monthName)


            val viewLine: View = helper.getView(R.id.view_line)
            val textView: TextView = helper.getView(R.id.tv_select_date) as ThemeTextView
            // A selected month gets the fixed green colour and a visible underline, whatever the
            // theme is.
            if (bean.isSelect) {
                viewLine.visibility = View.VISIBLE
                textView.setTextColor(ResourceHelper.getColor(R.color.icon_green_color))
            } else {
                viewLine.visibility = View.GONE
                // The gray colour is used only when the theme and its globalTextColor are both
                // non-null. Otherwise an unselected label keeps its current colour.
                themeColor?.apply {
                    globalTextColor?.apply {
                        // An empty gray colour falls back to the resolved white colour.
                        textView.setTextColor(if (TextUtils.isEmpty(themeColor?.grayTextColor)) {
                            ResourceHelper.getColor(R.color.white)
                        } else {
                            Color.parseColor(themeColor?.grayTextColor)
                        })
                    }
                }
            }
        }

    }
}
