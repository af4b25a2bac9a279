package com.dradanor.orunningplus.function.main.todayCircle

import android.content.Context
import android.content.Intent

/** The night that ended on a day, in the sleep history screen. */
class SleepDetailActivity : LiveDetailActivity(ViewType.SLEEP) {

    companion object {
        fun newInstance(context: Context, date: String, history: Boolean) {
            context.startActivity(
                Intent(context, SleepDetailActivity::class.java).putExtra("SELECT_DATE", date).putExtra("IS_HISTORY", history)
            )
        }
    }
}
