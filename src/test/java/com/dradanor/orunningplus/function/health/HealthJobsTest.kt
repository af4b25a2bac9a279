/*
 * Drives weight entry, the Activity and wellness rows and the daily step goal through their
 * activities under Robolectric. Each test starts from an emptied Realm, a refreshed UserManager
 * and a stored colour theme from storeTheme. Dialog wheels are found by walking the dialog's view
 * tree for NumberPicker views; a value is set on them and the dialog's positive button is tapped.
 * Results are checked in Realm queries, through UserManager and in the fields the screens show.
 */
package com.dradanor.orunningplus.function.health

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.goal.GoalActivity
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.HealthSettingsActivity
import com.dradanor.orunningplus.function.weight.WeightAddActivity
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.settingsRow
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.tapRow
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.queryAll
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The health jobs through their screens: a weight entry, a daily goal. */
@RunWith(RobolectricTestRunner::class)
class HealthJobsTest {

    @Before
    fun emptyStore() {
        // Wipes every record, so the stored-weight count starts at zero.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        // Refreshed after the wipe and before any screen is built.
        UserManager.getInstance().refresh()
        // Must follow the wipe, or deleteAll would remove the theme record the screens read.
        storeTheme()
    }

    @Test
    fun weightPickedInPoundsIsStoredInKilograms() {
        // Unit 1 is the pounds case, as the test's name and its 158.4 result show; 2 is used for
        // stones below.
        SpHelper.put("CURR_UNIT_WEIGHT", 1)
        val add = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
        tap(add.findViewById(R.id.tv_kg_start))
        // On the weight wheel (30 to 120 kg) 72 kg is confirmed: shown in pounds, kept in kilograms.
        val picker = findPicker(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The wheel starts at 30 kg, so index 42 is 72 kg.
        picker.value = 72 - 30
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        // 158.4 is 72 × 2.2.
        assertEquals("158.4", add.findViewById<TextView>(R.id.tv_kg_start).text.toString())
        tap(add.findViewById(R.id.tv_save))

        val stored = WeightBean().queryAll()
        assertEquals(1, stored.size)
        // The stored value stays in kilograms, 72.0, whatever unit was shown.
        assertEquals(72.0f, stored[0].weightValue)
        // Saving closes the page.
        assertTrue(add.isFinishing)
    }

    /** In stones, 72 kg picked on the wheel shows as the field writes stones: 158.7 lb, 11 st and 4.7 lb, "11.5". */
    @Test
    fun weightPickedInStonesIsShownInStones() {
        SpHelper.put("CURR_UNIT_WEIGHT", 2)
        val add = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
        tap(add.findViewById(R.id.tv_kg_start))
        findPicker(ShadowDialog.getLatestDialog().window!!.decorView)!!.value = 72 - 30
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        assertEquals("11.5", add.findViewById<TextView>(R.id.tv_kg_start).text.toString())
    }

    /** A weight saved at 09:10, then one at 10:05, through the page's time sheet: the page opened again starts from it, two digits each. */
    @Test
    fun weightPageShowsTheNewestWeightsTimePadded() {
        // Each pass saves one weight, then opens a new page; the second pass requires the newer
        // 10:05 to be shown.
        for ((hour, minute, shown) in listOf(Triple(9, 10, "09:10"), Triple(10, 5, "10:05"))) {
            val add = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
            // the time's bottom dialog: its custom row, the hour and minute wheels confirmed, then its save
            tap(add.findViewById(R.id.tv_sport_chart_start))
            passSeconds(1)
            tap(add.window.decorView.findViewById(R.id.tv_cc))
            tap(add.window.decorView.findViewById(R.id.tv_cycles_start))
            // Takes the first two wheels in tree order, hour then minute; destructuring throws if
            // the dialog has fewer than two.
            val (hours, minutes) = pickers(ShadowDialog.getLatestDialog().window!!.decorView)
            hours.value = hour
            minutes.value = minute
            tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
            tap(add.window.decorView.findViewById(R.id.tv_cycles))
            tap(add.findViewById(R.id.tv_save))
            passSeconds(1)
            val again = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
            // A freshly built page must show the time just saved, zero-padded to two digits.
            assertEquals(shown, again.findViewById<TextView>(R.id.tv_sport_chart_start).text.toString())
        }
    }

    /**
     * Depth-first, parent before children, so wheels come in layout order; a view that is neither
     * yields an empty list.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Same order as pickers(), but the sequence stops at the first match; null when there is none,
     * which the callers' !! turns into a failure.
     */
    private fun findPicker(view: View): NumberPicker? = when (view) {
        is NumberPicker -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findPicker(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Each row of the Activity and wellness page says which page it opens. */
    @Test
    fun activityAndWellnessRowsOpenThePagesTheyName() {
        linkWatch() // its features show the heart-rate and temperature rows
        val page = Robolectric.buildActivity(HealthSettingsActivity::class.java).setup().get()
        val opened = listOf(R.string.dailygoal, R.string.settings_hr, R.string.healthy_remainder, R.string.settings_temp,
            R.string.breast_detection_reminder, R.string.physiological_menstruation_setting).map { label ->
            tapRow(page, label)
            // nextStartedActivity removes each started intent, so every label is paired with the
            // page its own tap opened; the key is the short class name plus the RemindType extra,
            // -1 when absent.
            shadowOf(page).nextStartedActivity.let { it.component!!.shortClassName.substringAfterLast('.') + it.getIntExtra("RemindType", -1) }
        }
        // The heart-rate row passes RemindType 1 and the temperature row passes 6 to the same
        // reminder page.
        assertEquals(listOf("GoalActivity-1", "ReminderSetActivity1", "HealthActivity-1", "ReminderSetActivity6",
            "BreastDetectionActivity-1", "PhysiologyGoalsSettingActivity-1"), opened)
    }

    @Test
    fun goalChangedOnTheGoalsPageIsStoredAndShown() {
        settingsRow(firstRun("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:1B"}}"""), R.string.newTypeSetting_activityWellness)
        tapRow(open(HealthSettingsActivity::class.java), R.string.dailygoal)
        val goal = open(GoalActivity::class.java)
        // the steps row's picker, turned from 7000 to 9000 and confirmed
        tap(goal.findViewById(R.id.ll_goal_set_steps))
        val dialog = ShadowDialog.getLatestDialog()
        // The index is the goal in thousands minus 3: 9000 / 1000 − 3 = 6.
        findPicker(dialog.window!!.decorView)!!.value = 9000 / 1000 - 3
        tap(dialog.findViewById(android.R.id.button1))

        // Refreshed so the check reads the goal just stored.
        UserManager.getInstance().refresh()
        assertEquals(9000, UserManager.getInstance().getUserInfo().stepGoal)
        // The steps row shows the new goal with its unit.
        assertEquals("9000 steps", goal.findViewById<TextView>(R.id.tv_goal_set_steps_value).text.toString())
    }
}
