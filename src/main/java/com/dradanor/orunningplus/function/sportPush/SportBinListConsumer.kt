package com.dradanor.orunningplus.function.sportPush

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.SportPushBean
import io.reactivex.functions.Consumer

/** Shows the sport modes the watch can take, four to a row; a tap picks a mode (openSwitch) or drops it. */
class SportBinListConsumer(private val activity: SportPushActivity) : Consumer<List<SportPushBean>> {
    override fun accept(list: List<SportPushBean>) {
        val adapter = SportPushAdapter(R.layout.item_sport_push, list.toMutableList<SportPushBean?>())
        adapter.setOnItemClickListener { a, _, position ->
            (a.getItem(position) as? SportPushBean)?.let { it.openSwitch = !it.openSwitch }
            a.notifyItemChanged(position)
        }
        activity.adapter = adapter
        val recyclerView = activity.findViewById<RecyclerView>(R.id.rv_sport_push)
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.adapter = adapter
    }
}
