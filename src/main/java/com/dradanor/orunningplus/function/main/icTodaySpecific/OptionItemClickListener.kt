package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a card that can be added puts it back on the page.
 */
class OptionItemClickListener(private val activity: ManagerSpecificActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position !in activity.optionList.indices) return
        val code = -activity.optionList[position]
        activity.optionAdapter?.remove(position)
        activity.specificAdapter?.addData(code)
    }
}
