package com.dradanor.orunningplus.function.sportPush

import android.view.View
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import io.reactivex.functions.Action

/** The sport-mode list has loaded: the loading row goes away. */
class SportBinListCompleteAction(private val activity: SportPushActivity) : Action {
    override fun run() {
        activity.findViewById<RelativeLayout>(R.id.rl_sport_push_pb).visibility = View.GONE
    }
}
