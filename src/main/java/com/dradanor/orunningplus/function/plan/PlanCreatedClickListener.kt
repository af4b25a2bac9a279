package com.dradanor.orunningplus.function.plan

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

/**
 * Saves the running days of the plan ("select_weeks_date": bit 0 Monday ... bit 6 Sunday), marks
 * the plan as set up ("initialize_plan") and tells the start-sport page ("event_initialize"); a
 * plan not [ready] (no start date or no day picked) is not saved.
 */
class PlanCreatedClickListener private constructor(
    private val activity: Activity,
    private val days: () -> Int,
    private val goal: Int,
    private val ready: () -> Boolean = { true }
) : View.OnClickListener {

    /** Setting up a new plan: the start date and the days picked on [activity]. */
    constructor(activity: InitializeRunningActivity) :
        this(activity, { activity.mBitList.fold(0) { mask, bit -> activity.setBit(true, bit, mask) } }, -1,
            { activity.isTimeSet && activity.isRepeatSelected })

    /** Changing the days: [planType] is the plan level to switch to (-1 keeps it); Monday is bit [firstBit]. */
    constructor(planType: Ref.IntRef, activity: PlanSettingChangeDaysActivity, firstBit: Int) : this(activity, {
        listOf(activity.selectedMon, activity.selectedTue, activity.selectedWed, activity.selectedThu,
            activity.selectedFri, activity.selectedSat, activity.selectedSun)
            .foldIndexed(0) { day, mask, picked -> activity.setBitValue(picked, firstBit + day, mask) }
    }, planType.element, {
        activity.selectedMon || activity.selectedTue || activity.selectedWed || activity.selectedThu ||
            activity.selectedFri || activity.selectedSat || activity.selectedSun
    }) {
        planLevel = planType
    }

    /** The plan level picked on the change-days screen, read when saving. */
    private var planLevel: Ref.IntRef? = null

    override fun onClick(v: View) {
        if (!ready()) {
            Toast.makeText(activity, R.string.please_select, Toast.LENGTH_SHORT).show()
            return
        }
        SpHelper.put("select_weeks_date", days())
        val level = planLevel?.element ?: goal
        if (level >= 0) {
            SpHelper.put("select_weeks_km_goals", level)
        }
        SpHelper.put("initialize_plan", true)
        EventBus.getDefault().post(MessageEvent("event_initialize"))
        activity.finish()
    }
}
