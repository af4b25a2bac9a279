package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pulling the dial list loads it again while the watch is connected; the list ends the refresh
 * when the dials arrive (the FUNDO and CRP lists arrive as events, so their refresh ends at once).
 */
class RefreshListener(private val fragment: BaseFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val view = fragment as? DialView
        if (view == null || !DeviceManager.getInstance().isConnected()) {
            refreshLayout.finishRefresh()
            return
        }
        val presenter = DialPresenterImpl()
        presenter.attachView(view)
        presenter.loadDials()
        val type = UserManager.getInstance().getDeviceInfo().deviceType
        if (type == "DEVICE_FUNDO" || type == "DEVICE_CRP") refreshLayout.finishRefresh()
    }
}
