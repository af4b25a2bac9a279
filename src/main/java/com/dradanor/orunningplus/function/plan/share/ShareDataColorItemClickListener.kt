package com.dradanor.orunningplus.function.plan.share

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.ItemSelectBean

/**
 * The text colour of the share card: the first entry writes it in black, the second in white;
 * the chosen entry is the only one marked.
 */
class ShareDataColorItemClickListener(
    private val items: List<ItemSelectBean>,
    private val activity: PlanShareActivity,
    private val adapter: ShareDataColorAdapter
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        items.forEachIndexed { index, item -> item.selected = index == position }
        adapter.notifyDataSetChanged()
        val color = if (position == 0) Color.BLACK else Color.WHITE
        listOf(
            R.id.user_name_tv, R.id.tv_plan_content, R.id.tv_plan_share_date, R.id.tv_plan_share_date_string,
            R.id.distance_tv, R.id.distance_num_tv, R.id.calorie_tv, R.id.calorie_num_tv,
            R.id.total_time_tv, R.id.total_time_num_tv
        ).forEach { activity.findViewById<TextView>(it).setTextColor(color) }
    }
}
