/*
 * Binds each DialColorItem of the colour strip to a row of up to four stacked images. A resource
 * id of 0 means "no image", and that view is hidden rather than cleared.
 */
package com.dradanor.orunningplus.function.dialDesign

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.utils.AppLogger

class DialScaleAdapter(layoutResId: Int, data: List<DialColorItem>) : BaseQuickAdapter<DialColorItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: DialColorItem?) {
        helper?.run {
            item?.run {

                // Logs every bind, so each refresh of a row writes one log line.
                AppLogger.log("item 刷新 "+item)

                val bgResId = item.backgroundRes
                val icon1ResId = item.icon
                val icon2ResId = item.icon2Res
                val selectIconResId = item.selectedIcon
                val isSelected = item.isSelected

                if (bgResId != 0) {
                    setVisible(R.id.img_dial_design_item_bg, true)
                    setImageResource(R.id.img_dial_design_item_bg, bgResId)
                } else {
                    setVisible(R.id.img_dial_design_item_bg, false)
                }

                // The main icon is set unconditionally, with no 0 check, and this view is never
                // hidden.
                setImageResource(R.id.img_dial_design_item_icon1, icon1ResId)

                if (icon2ResId != 0) {
                    setVisible(R.id.img_dial_design_item_icon2, true)
                    setImageResource(R.id.img_dial_design_item_icon2, icon2ResId)
                } else {
                    setVisible(R.id.img_dial_design_item_icon2, false)
                }

                // The marker needs both a marker resource and the selected flag; an unselected row
                // hides it even when selectedIcon is set.
                if (selectIconResId != 0 && isSelected) {
                    setVisible(R.id.img_dial_design_item_select, true)
                    setImageResource(R.id.img_dial_design_item_select, selectIconResId)
                } else {
                    setVisible(R.id.img_dial_design_item_select, false)
                }

            }
        }
    }
}
