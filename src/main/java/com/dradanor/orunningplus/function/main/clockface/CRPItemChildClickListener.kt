package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * One of the watch faces the CRP watch offers was chosen: after the user agrees, the watch shows it.
 */
class CRPItemChildClickListener(private val fragment: BaseFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val face = adapter?.getItem(position) as? CRPWatchFaceInfo.WatchFaceBean ?: return
        DialListScreens.confirm(fragment) { DeviceManager.getInstance().setDial(face.id.toLong()) }
    }
}
