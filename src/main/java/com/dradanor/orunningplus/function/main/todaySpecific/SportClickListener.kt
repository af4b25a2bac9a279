package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens the details of the workout on the sport card; the workout goes to the screen as the
 * sticky SPORT_DATE event it reads when it registers.
 */
class SportClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sport = fragment.sportBean ?: return
        val context = fragment.context ?: return
        EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", sport))
        fragment.startActivity(Intent(context, SportDetailsActivity::class.java))
    }
}
