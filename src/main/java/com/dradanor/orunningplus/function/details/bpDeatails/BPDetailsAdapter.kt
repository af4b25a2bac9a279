/*
 * Binds each BPBean to a list row that shows its formatted time and the text "sbp/dbp", for
 * example 120/80. For every row it reads the stored theme id, defaulting to 2, and looks up that
 * theme's colours. When the theme has a global text colour, it paints both texts in the theme's
 * gray colour.
 */
package com.dradanor.orunningplus.function.details.bpDeatails

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper

open class  BPDetailsAdapter(layoutResId: Int, data: MutableList<BPBean>?) :
    BaseQuickAdapter<BPBean, BaseViewHolder>(layoutResId, data) {
    var themeColor: DataColorBean? = null

    override fun convert(helper: BaseViewHolder, item: BPBean) {

        // date must be set on every item, because !! throws on null.
        helper.setText(R.id.tv_bp_time, DateUtils.format(item.date!!))
        helper.setText(R.id.tv_bp_data, "${item.sbp}/${item.dbp}")

        val themeId = SpHelper.getInt("THEME", 2)

        // themeColor is replaced on each bind, so afterwards it holds the colours from the most
        // recent row's lookup.
        themeColor = DataColorRepository.getDataColor(themeId)
        if (themeColor?.globalTextColor != null) {
            helper.setTextColor(
                R.id.tv_bp_time,
                themeColor?.grayTextColor.let {
                    // The white resource colour is used for a null or empty string.
                    if (TextUtils.isEmpty(it)) helper.itemView.resources.getColor(R.color.white) else Color.parseColor(it)
                }
            )
            helper.setTextColor(
                R.id.tv_bp_data,
                themeColor?.grayTextColor.let {
                    if (TextUtils.isEmpty(it)) helper.itemView.resources.getColor(R.color.white) else Color.parseColor(it)
                }
            )

        }
    }
}
