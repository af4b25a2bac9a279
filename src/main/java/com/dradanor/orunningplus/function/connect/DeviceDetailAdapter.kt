/*
 * Binds DeviceDetailItem rows for the grid built by DeviceSelectAdapter; a null holder or item
 * throws at the non-null assertions, and each row's iv_detail image is cleared with resource 0.
 */
package com.dradanor.orunningplus.function.connect

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.connect.DeviceDetailItem

class DeviceDetailAdapter constructor(layoutResId: Int, list: MutableList<DeviceDetailItem>?) :
    BaseQuickAdapter<DeviceDetailItem, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder?, item: DeviceDetailItem?) {
        holder!!
        item!!

        holder.setImageResource(R.id.iv_detail, 0)

    }
}
