package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a shown card takes it off the page: it moves to the cards that can be added (stored
 * negated there).
 */
class SpecificItemClickListener(private val activity: ManagerSpecificActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position !in activity.list.indices) return
        val code = activity.list[position]
        activity.specificAdapter?.remove(position)
        activity.optionAdapter?.addData(-code)
    }
}
