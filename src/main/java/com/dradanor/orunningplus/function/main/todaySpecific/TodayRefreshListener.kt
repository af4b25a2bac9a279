package com.dradanor.orunningplus.function.main.todaySpecific

import com.dradanor.orunningplus.manager.DeviceManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh of the home page: asks the watch for its new records (when connected) and
 * shows the chosen day again from the store; loadDataForDate ends the refresh.
 */
class TodayRefreshListener(private val fragment: TodaySpecificFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        DeviceManager.getInstance().sync()
        fragment.loadDataForDate(fragment.selectedDate)
        fragment.getPresenter().loadTodayData(fragment.selectedDate)
    }
}
