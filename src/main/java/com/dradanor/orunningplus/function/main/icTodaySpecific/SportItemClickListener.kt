package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens the details of the tapped workout; it goes to the screen as the sticky SPORT_DATE event
 * the screen reads when it registers.
 */
class SportItemClickListener(private val fragment: IcTodaySpecificFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val sport = adapter?.getItem(position) as? SportBean ?: return
        val context = fragment.context ?: return
        EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", sport))
        fragment.startActivity(Intent().setClassName(context, "com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity"))
    }
}
