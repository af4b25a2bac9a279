package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.DialFitCloudBean
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * A dial of the FitCloud list was chosen: after the user agrees, the band fetches and installs
 * its file.
 */
class FitCloudItemChildClickListener(private val fragment: BaseFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dial = adapter?.getItem(position) as? DialFitCloudBean.DataBean ?: return
        DialListScreens.confirm(fragment) { DeviceManager.getInstance().sendDialFile(dial.binUrl) }
    }
}
