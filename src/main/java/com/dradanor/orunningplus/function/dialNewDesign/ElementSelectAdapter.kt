/*
 * Binds each dial element to a cell that shows its selected or normal icon and its name, and
 * colors the name from the theme stored in preferences.
 */
package com.dradanor.orunningplus.function.dialNewDesign

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class ElementSelectAdapter(
    layoutResId: Int,
    data: List<DialElementItem>
) :
    BaseQuickAdapter<DialElementItem, BaseViewHolder>(layoutResId, data) {
    var themeColor: DataColorBean? = null


    init {
        // The theme is read once here, under key "THEME" with 2 as the default, so a theme change
        // needs a new adapter.
        val sportDarkRun = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(sportDarkRun)

    }


    override fun convert(helper: BaseViewHolder?, item: DialElementItem?) {
        item?.let {
            // The item's selected flag alone decides the icon, so callers change the flag and then
            // notify to redraw.
            val icon = if (it.selected) it.selectedIcon else it.normalIcon
            helper?.setImageResource(R.id.img_dial_design_element_icon, icon)
            helper?.setText(R.id.tv_dial_design_element_name, it.name)

            val color = themeColor?.globalTextColor
            // With no theme or an empty globalTextColor the text color is not set and the layout's
            // color stays.
            if (!TextUtils.isEmpty(color) && helper != null) {
                val colorRes = themeColor?.globalTextColor
                helper.setTextColor(
                    R.id.tv_dial_design_element_name,
                    if (TextUtils.isEmpty(colorRes)) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor(colorRes)
                )
            }
        }
    }
}
