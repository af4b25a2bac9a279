package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import android.content.Intent
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.details.DetailsActivity
import org.greenrobot.eventbus.EventBus

/** Opens the step history (DetailsActivity, type 0) at the day the page shows. */
class StepClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openHistory(0)
    }
}

/**
 * Opens the history screen of [type] (DetailsActivity's TodayDataType); its day, week and month
 * pages start at the day the page shows, handed over as the sticky "TodayDate" event they read.
 */
fun TodaySpecificFragment.openHistory(type: Int) {
    val context = context ?: return
    EventBus.getDefault().postSticky(MessageEvent("TodayDate", selectedDate))
    startActivity(Intent(context, DetailsActivity::class.java).putExtra("TodayDataType", type))
}
