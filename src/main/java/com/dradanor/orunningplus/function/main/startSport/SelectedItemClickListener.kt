package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a chosen sport moves it to the options (stored negative, which shows the add badge).
 */
class SelectedItemClickListener(private val activity: ManagerSportActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sport = activity.selectedSports.getOrNull(position) ?: return
        activity.selectedSports.removeAt(position)
        activity.unselectedSports.add(-sport)
        activity.selectedAdapter?.notifyDataSetChanged()
        activity.unselectedAdapter?.notifyDataSetChanged()
    }
}
