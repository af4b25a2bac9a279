package com.dradanor.orunningplus.function.health

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.goal.GoalActivity
import com.dradanor.orunningplus.function.goal.GoalPickerListener
import com.dradanor.orunningplus.function.main.health.HealthFragment
import com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting.HealthSettingsActivity
import com.dradanor.orunningplus.function.weight.WeightAddActivity
import com.dradanor.orunningplus.linkWatch
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.tapRow
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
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
import java.util.Calendar

/** The health jobs through their screens: the ECG page, a weight entry, a daily goal. */
@RunWith(RobolectricTestRunner::class)
class HealthJobsTest {

    @Before
    fun emptyStore() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        UserManager.getInstance().refresh()
        storeTheme()
    }

    @Test
    fun healthPageListsTodaysEcgsOfTheBoundWatch() {
        DeviceInfo(bleAddress = "C0:FF:EE:00:00:01", isBind = true).save()
        val now = Calendar.getInstance()
        val earlier = (now.clone() as Calendar).apply { add(Calendar.MINUTE, -1) }
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DATE, -1) }
        ECGBean(macAddress = "C0:FF:EE:00:00:01", date = earlier.time, ecgDataArr = "1,5,2,").save()
        ECGBean(macAddress = "C0:FF:EE:00:00:01", date = now.time, ecgDataArr = "3,4,").save()
        ECGBean(macAddress = "C0:FF:EE:00:00:01", date = yesterday.time).save()
        ECGBean(macAddress = "AA:BB:CC:00:00:02", date = now.time).save()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = HealthFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the bound watch's records of today, newest first.
        val shown = page.ecgAdapter.data
        assertEquals(listOf("3,4,", "1,5,2,"), shown.map { it.ecgDataArr })
        assertEquals(2, host.findViewById<RecyclerView>(R.id.rv_ecg).adapter!!.itemCount)

        // The previous day on the date switcher shows that day's record.
        host.findViewById<android.view.View>(R.id.img_date_previous).performClick()
        assertEquals(1, page.ecgAdapter.data.size)
    }

    @Test
    fun weightPickedInPoundsIsStoredInKilograms() {
        SpHelper.put("CURR_UNIT_WEIGHT", 1)
        val add = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
        tap(add.findViewById(R.id.tv_kg_start))
        // On the weight wheel (30 to 120 kg) 72 kg is confirmed: shown in pounds, kept in kilograms.
        val picker = findPicker(ShadowDialog.getLatestDialog().window!!.decorView)!!
        picker.value = 72 - 30
        val bar = (picker.parent.parent as ViewGroup).getChildAt(0) as ViewGroup
        tap(bar.getChildAt(2))
        assertEquals("158.4", add.findViewById<TextView>(R.id.tv_kg_start).text.toString())
        tap(add.findViewById(R.id.tv_save))

        val stored = WeightBean().queryAll()
        assertEquals(1, stored.size)
        assertEquals(72.0f, stored[0].weightValue)
        assertTrue(add.isFinishing)
    }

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
            shadowOf(page).nextStartedActivity.let { it.component!!.shortClassName.substringAfterLast('.') + it.getIntExtra("RemindType", -1) }
        }
        assertEquals(listOf("GoalActivity-1", "ReminderSetActivity1", "HealthActivity-1", "ReminderSetActivity6",
            "BreastDetectionActivity-1", "PhysiologyGoalsSettingActivity-1"), opened)
    }

    @Test
    fun goalChosenIsStoredInTheProfileAndShown() {
        UserManager.getInstance().saveUserInfo(UserInfo(), false)
        val goal = Robolectric.buildActivity(GoalActivity::class.java).setup().get()
        GoalPickerListener(0, goal, listOf("3000", "12000"), "steps").onOptionsSelect(1, 0, 0, null)
        GoalPickerListener(goal.sleepType, goal, listOf("7", "9"), "h").onOptionsSelect(1, 0, 0, null)

        UserManager.getInstance().refresh()
        val saved = UserManager.getInstance().getUserInfo()
        assertEquals(12000, saved.stepGoal)
        assertEquals(9 * 60, saved.sleepGoal)
        assertTrue(goal.findViewById<TextView>(R.id.tv_goal_set_steps_value).text.startsWith("12000"))
    }
}
