package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a card that can be added puts it back on the home page.
 */
class OptionItemClickListener(private val activity: ManagerSpecificActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position !in activity.mOptionMotionList.indices) return
        val code = -activity.mOptionMotionList[position]
        activity.optionAdapter?.remove(position)
        activity.enabledAdapter?.addData(code)
    }
}
