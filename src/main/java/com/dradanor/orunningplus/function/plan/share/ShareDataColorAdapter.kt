/*
 * Binds each data-colour choice like the background grid: the entry's image plus a selection mark
 * shown only when its flag is set. It reads the flags from the shared list and never changes them
 * itself.
 */
package com.dradanor.orunningplus.function.plan.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ItemSelectBean

//分享数据颜色的适配器
class ShareDataColorAdapter(layoutResId: Int, data: List<ItemSelectBean>) :
    BaseQuickAdapter<ItemSelectBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: ItemSelectBean?) {
        item?.let {
            helper?.setImageResource(R.id.img_plan_share_bg, it.viewId)
            helper?.setVisible(R.id.img_plan_share_select, it.selected)
        }
    }
}
