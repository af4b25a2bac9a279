package com.dradanor.orunningplus.function.main.todayCircle

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * A figure of the circle page opened for the bound watch: shows the history screen of its kind
 * ([dataType], a ViewType code) with the extras it was started with (the day's figure,
 * SELECT_DATE), and closes.
 */
open class LiveDetailActivity(private val dataType: Int) : Activity() {

    open fun dataType(): Int = dataType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = dataType()
        startActivity(Intent(intent).setClassName(this, screenFor(type)).putExtra("TodayDataType", type))
        finish()
    }

    companion object {
        /** The history screen of a kind: the detail screens are named, as the other home pages name them. */
        fun screenFor(type: Int): String = when (type) {
            ViewType.BLOOD_PRESSURE -> "com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity"
            ViewType.BODY_TEMP -> "com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity"
            ViewType.SPORT_COLLECT -> "com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity"
            else -> "com.dradanor.orunningplus.function.details.DetailsActivity"
        }
    }
}
