package com.dradanor.orunningplus.function.notification

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.bean.SettingItem

/** Tapping a notification source's row turns its forwarding on or off, like its switch. */
object ItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.data?.getOrNull(position) as? SettingItem ?: return
        item.onSwitch(!item.isEnable)
        adapter.notifyItemChanged(position)
    }
}
