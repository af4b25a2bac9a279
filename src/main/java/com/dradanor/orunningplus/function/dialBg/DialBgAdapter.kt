/*
 * Binds each background entry into a grid cell. Each entry is an Int, which Glide loads as an
 * Android resource id. The cell is tinted with the navigation background colour of the theme
 * stored under "THEME".
 */
package com.dradanor.orunningplus.function.dialBg

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.bumptech.glide.Glide
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class DialBgAdapter(layoutResId: Int, data: List<Int>) :
    BaseQuickAdapter<@JvmSuppressWildcards Int, BaseViewHolder>(layoutResId, data) {

    /**
     * Overwritten on every bind, so it holds the theme read for the most recently drawn row.
     */
    var themeColor: DataColorBean? = null

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        helper?.run {
            val imgDialBg = helper.getView<ImageView>(R.id.img_dial_bg_item_icon)
            // Index 2 is used when no theme is stored. The lookup runs once per bound row, so a
            // changed theme shows on the next bind.
            val themeIndex = SpHelper.getInt("THEME", 2)
            themeColor = DataColorRepository.getDataColor(themeIndex)
            if (themeColor?.globalTextColor != null) {
                val navBackColor = themeColor?.navBackColor
                helper.setBackgroundColor(R.id.ll_dial_bg_item,
                    if (TextUtils.isEmpty(navBackColor)) OSportApplciation.getContext().resources.getColor(R.color.white)
                    else Color.parseColor(navBackColor))
            }
            Glide.with(OSportApplciation.getContext()).load(item)
                .placeholder(R.mipmap.dial_select_icon)
                .into(imgDialBg)

        }

    }


}
