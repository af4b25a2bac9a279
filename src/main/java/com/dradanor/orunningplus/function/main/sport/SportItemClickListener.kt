package com.dradanor.orunningplus.function.main.sport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import org.greenrobot.eventbus.EventBus

/**
 * Opens the detail screen of the workout tapped in the list; the screen picks the workout up from
 * the sticky SPORT_DATE event.
 */
class SportItemClickListener(private val fragment: SportFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sport = adapter.getItem(position) as? SportBean ?: return
        EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", sport))
        fragment.startTo(SportDetailsActivity::class.java)
    }
}
