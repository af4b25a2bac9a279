package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * Stores the cycle mode where its readers (MyService, the home cycle card, the calendar) read it,
 * "MENSTRUAL_CYCLE_SETTING": 0 while women's health is off or not set up, 1 the menstrual cycle
 * (preparing for pregnancy follows it too), 2 pregnancy; and tells the home pages the cycle changed.
 */
fun saveCycleSetting() {
    val on = SpHelper.getBoolean("first_womens_health_button_open", false) && SpHelper.getBoolean("first_womens_health", false)
    SpHelper.put("MENSTRUAL_CYCLE_SETTING", if (!on) 0 else if (SpHelper.getString("first_selected_mode", "0") == "2") 2 else 1)
    EventBus.getDefault().post(MessageEvent("event_change_menstrual_cycle"))
}

/**
 * A mode row of the women's health settings: keeps [mode] as "first_selected_mode" ("0" the
 * menstrual cycle, "1" preparing for pregnancy, "2" pregnancy), moves the row's mark to it and
 * opens the settings of that mode.
 */
open class ModeClickListener(
    private val activity: PhysiologyGoalsSettingActivity,
    private val mode: String,
    private val screen: Class<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        SpHelper.put("first_selected_mode", mode)
        saveCycleSetting()
        for ((id, markMode) in listOf(R.id.sb_voice2 to "0", R.id.sb_voice3 to "1", R.id.sb_voice4 to "2")) {
            activity.findViewById<View>(id).visibility = if (markMode == mode) View.VISIBLE else View.GONE
        }
        activity.startTo(screen)
    }
}

/** The menstrual cycle row: its reminders and cycle lengths. */
class CycleClickListener(activity: PhysiologyGoalsSettingActivity) :
    ModeClickListener(activity, "0", PhysiologyGoalsSettingRemindActivity::class.java)

/** The preparing-for-pregnancy row: it follows the cycle, so it opens the cycle settings. */
class GoalsPrepareClickListener(activity: PhysiologyGoalsSettingActivity) :
    ModeClickListener(activity, "1", PhysiologyGoalsSettingRemindActivity::class.java)

/** The pregnancy row: due date and pregnancy reminders. */
class PregnancyClickListener(activity: PhysiologyGoalsSettingActivity) :
    ModeClickListener(activity, "2", PhysiologyGoalsSettingPregnancyActivity::class.java)
