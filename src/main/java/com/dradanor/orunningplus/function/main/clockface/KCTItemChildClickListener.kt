package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.manager.DeviceManager
import com.valbelia.bluetooth.bean.CustomClockDialItem

/**
 * One of the dials the watch holds was chosen: after the user agrees, the watch shows it.
 */
class KCTItemChildClickListener(private val fragment: BaseFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dial = adapter?.getItem(position) as? CustomClockDialItem ?: return
        DialListScreens.confirm(fragment) { DeviceManager.getInstance().setDial(dial.id.toLong()) }
    }
}
