/*
 * Shows each background choice as its image resource, with the selection mark visible only while
 * that entry's selected flag is set; null items bind nothing. The flags live in the list the
 * activity passes in, so a changed flag appears only after the adapter rebinds.
 */
package com.dradanor.orunningplus.function.plan.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ItemSelectBean

class PlanShareBgAdapter(layoutResId: Int, data: List<ItemSelectBean>) :
    BaseQuickAdapter<ItemSelectBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: ItemSelectBean?) {
        item?.let {
            helper?.setImageResource(R.id.img_plan_share_bg, it.viewId)
            helper?.setVisible(R.id.img_plan_share_select, it.selected)
        }

    }
}
