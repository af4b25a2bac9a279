/*
 * Expandable device list with two view types: type 0 rows are group headers bound from
 * DeviceGroupItem, and type 1 rows are DeviceDetailGroup bodies holding a two-column grid.
 * Clicking a header is handled by DeviceGroupClickListener, which receives the holder, the item
 * and this adapter, while the header icon reflects isExpanded. Each body bind builds a fresh
 * DeviceDetailAdapter with no data, whose item clicks go to DeviceDetailItemClick.
 */
package com.dradanor.orunningplus.function.connect

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.connect.DeviceItem
import com.dradanor.orunningplus.function.connect.DeviceDetailItemClick
import com.dradanor.orunningplus.function.connect.DeviceGroupClickListener
import com.dradanor.orunningplus.function.connect.DeviceDetailGroup
import com.dradanor.orunningplus.function.connect.DeviceDetailItem
import com.dradanor.orunningplus.function.connect.DeviceGroupItem

class DeviceSelectAdapter protected constructor() :
    BaseMultiItemQuickAdapter<DeviceItem, BaseViewHolder>(null) {

    override fun convert(holder: BaseViewHolder?, item: DeviceItem) {

        // Each branch casts the item, so the view type must match the item's class or a
        // ClassCastException is thrown; any other view type binds nothing.
        when (holder!!.itemViewType) {
            //设备Title
            0 -> {
                (item as DeviceGroupItem).let {
                    holder.setText(R.id.tv_title, null)
                    holder.setImageResource(R.id.iv_title, if (it.isExpanded) R.mipmap.device_close else R.mipmap.device_open)
                    holder.itemView.setOnClickListener(DeviceGroupClickListener(holder, item, this))
                }

            }

            //设备内容
            1 -> {
                (item as DeviceDetailGroup).let {

                    val
                            recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.rv_device_detaill)
                    // A new layout manager and adapter are created on every bind of a body row,
                    // replacing those already set on the recycled view.
                    val layoutManager = GridLayoutManager(OSportApplciation.getContext(), 2)
                    recyclerView.layoutManager = layoutManager
                    val adapter: BaseQuickAdapter<DeviceDetailItem, BaseViewHolder> = DeviceDetailAdapter(R.layout.item_device_detail, null)
                    adapter.onItemClickListener = DeviceDetailItemClick
                    adapter.openLoadAnimation(2)
                    recyclerView.adapter = adapter

                }
            }


        }
    }
}
