package com.dradanor.orunningplus.function.womensHealth

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.SpHelper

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
