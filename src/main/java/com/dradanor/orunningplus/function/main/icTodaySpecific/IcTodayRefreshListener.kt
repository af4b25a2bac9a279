package com.dradanor.orunningplus.function.main.icTodaySpecific

import com.dradanor.orunningplus.manager.DeviceManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh of the page: asks the watch for its new records (when connected), shows the
 * chosen day again from the store and ends the refresh.
 */
class IcTodayRefreshListener(private val fragment: IcTodaySpecificFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        DeviceManager.getInstance().sync()
        fragment.setDate(fragment.selectedDate)
        refreshLayout.finishRefresh()
    }
}
