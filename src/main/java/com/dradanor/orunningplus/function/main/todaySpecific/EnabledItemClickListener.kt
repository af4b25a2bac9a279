package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a shown card takes it off the home page: it moves to the cards that can be added
 * (stored negated there).
 */
class EnabledItemClickListener(private val activity: ManagerSpecificActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position !in activity.mEnabledMotionList.indices) return
        val code = activity.mEnabledMotionList[position]
        activity.enabledAdapter?.remove(position)
        activity.optionAdapter?.addData(-code)
    }
}
