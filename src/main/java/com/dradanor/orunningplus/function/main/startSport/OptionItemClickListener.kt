package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.math.abs

/**
 * A tap on an offered sport adds it to the end of the chosen sports.
 */
class OptionItemClickListener(private val activity: ManagerSportActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sport = activity.unselectedSports.getOrNull(position) ?: return
        activity.unselectedSports.removeAt(position)
        activity.selectedSports.add(abs(sport))
        activity.selectedAdapter?.notifyDataSetChanged()
        activity.unselectedAdapter?.notifyDataSetChanged()
    }
}
