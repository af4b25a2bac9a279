/*
 * Binds a sport mode choice with an icon that depends on its selection state, its type name, and a
 * label coloured by the stored theme.
 */
package com.dradanor.orunningplus.function.main.sport

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.SportModelItem
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class SportModeSelectAdapter(layoutResId: Int, data:  List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
        layoutResId, data) {

    private var themeColor: DataColorBean? = null
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Items are cast without a check, so a non-SportModelItem item throws ClassCastException.
        val bean = item as SportModelItem

        // Selected items show selectRecuseId and all others show recuseId, so both resources must
        // be set on every item.
        if (bean.isSelect) {
            helper?.setImageResource(R.id.iv_sport_type, bean.selectRecuseId)
        } else {
            helper?.setImageResource(R.id.iv_sport_type, bean.recuseId)
        }

        helper?.setText(R.id.tv_sport_type, bean.getModelTypeStr())

        // The label is recoloured only when the theme and its globalTextColor are non-null.
        val themeNumberId = SpHelper.getInt("THEME", 2)
         themeColor = DataColorRepository.getDataColor(themeNumberId)
        themeColor?.apply {
            globalTextColor?.apply {
                // An empty global text colour falls back to white instead of a
                // parsed colour.
                helper?. setTextColor( R.id.tv_sport_type,if (TextUtils.isEmpty(themeColor?.globalTextColor)) {
                    ContextCompat.getColor(mContext, R.color.white)
                } else {
                    Color.parseColor(themeColor?.globalTextColor)
                })


            }
        }

    }
}
