package com.dradanor.orunningplus.function.main.health

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_health.*

/** Pull to refresh loads the ECG records of the day the date switcher shows again. */
class EcgRefreshListener(private val fragment: HealthFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.mPresenter.loadEcgs(fragment.dsv_day.getSelectedDate())
    }
}
