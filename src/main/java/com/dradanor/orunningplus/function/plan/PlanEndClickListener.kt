package com.dradanor.orunningplus.function.plan

import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * Ends the running plan: it is no longer set up, its reminder goes back to 8:00, and the
 * start-sport page is rebuilt without it.
 */
class PlanEndClickListener(private val activity: PlanSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        SpHelper.put("initialize_plan", false)
        SpHelper.put("setting_switch_time_plan", false)
        SpHelper.put("reminder_time_plan_hour", 8)
        SpHelper.put("reminder_time_plan_minute", 0)
        EventBus.getDefault().post(MessageEvent("event_initialize"))
        activity.finish()
    }
}
