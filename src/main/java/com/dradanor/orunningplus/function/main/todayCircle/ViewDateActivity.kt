package com.dradanor.orunningplus.function.main.todayCircle

import android.content.Context
import android.content.Intent

/** The history of one kind of figure from a day on, when no watch is bound. */
class ViewDateActivity : LiveDetailActivity(ViewType.STEP) {

    override fun dataType(): Int = intent.getIntExtra("TodayDataType", ViewType.STEP)

    companion object {
        fun startActivity(context: Context, type: Int, day: String) {
            context.startActivity(
                Intent(context, ViewDateActivity::class.java).putExtra("TodayDataType", type).putExtra("SELECT_DATE", day)
            )
        }
    }
}
