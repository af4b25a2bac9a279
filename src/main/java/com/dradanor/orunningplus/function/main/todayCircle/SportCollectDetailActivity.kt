package com.dradanor.orunningplus.function.main.todayCircle

import android.content.Context
import android.content.Intent
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/** The day's workout in the workout detail screen, which picks it up from the sticky SPORT_DATE event. */
class SportCollectDetailActivity : LiveDetailActivity(ViewType.SPORT_COLLECT) {

    companion object {
        fun newInstance(context: Context, sport: SportBean, date: String, history: Boolean) {
            EventBus.getDefault().postSticky(MessageEvent("SPORT_DATE", sport))
            context.startActivity(
                Intent(context, SportCollectDetailActivity::class.java).putExtra("SELECT_DATE", date).putExtra("IS_HISTORY", history)
            )
        }
    }
}
