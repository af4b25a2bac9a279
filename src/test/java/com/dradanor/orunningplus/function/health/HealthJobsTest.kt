package com.dradanor.orunningplus.function.health

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.dradanor.orunningplus.bean.MenstruationBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.function.breast.BreastDetectionActivity
import com.dradanor.orunningplus.function.breast.SaveClickListener
import com.dradanor.orunningplus.function.goal.GoalActivity
import com.dradanor.orunningplus.function.goal.GoalPickerListener
import com.dradanor.orunningplus.function.weight.WeightAddActivity
import com.dradanor.orunningplus.function.weight.WeightShowAllActivity
import com.dradanor.orunningplus.function.womensHealth.OptionsSelectListener
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingRemindActivity
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.service.sev.MyService
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.Executors

/** The health jobs through their screens: weight, daily goals, breast-exam and period reminders. */
@RunWith(RobolectricTestRunner::class)
class HealthJobsTest {

    @Before
    fun emptyStore() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        UserManager.getInstance().refresh()
    }

    @Test
    fun weightAddedIsStoredUnderNewIdsAndListed() {
        WeightBean(id = 1, weightValue = 70f, date = Calendar.getInstance().apply { add(Calendar.DATE, -3) }.time).save()
        WeightBean(id = 2, weightValue = 71f, date = Calendar.getInstance().apply { add(Calendar.DATE, -2) }.time).save()
        val add = Robolectric.buildActivity(WeightAddActivity::class.java).setup().get()
        add.weightKg = 64.5f
        add.findViewById<TextView>(R.id.tv_save).performClick()
        assertTrue(add.isFinishing)

        val stored = WeightBean().queryAll().sortedBy { it.id }
        // The third weight takes the next id: the first two are kept, not overwritten.
        assertEquals(listOf(1, 2, 3), stored.map { it.id })
        assertEquals(64.5f, stored.last().weightValue)
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), stored.last().day)

        val list = Robolectric.buildActivity(WeightShowAllActivity::class.java).setup().get()
        assertEquals(3, list.findViewById<RecyclerView>(R.id.rv_remind).adapter!!.itemCount)
        assertEquals(64.5f, list.weightList.first().weightValue)
    }

    @Test
    fun goalChosenIsSavedInTheProfileAndShown() {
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

    @Test
    fun breastReminderSavedIsRecordedAndEnqueued() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val screen = Robolectric.buildActivity(BreastDetectionActivity::class.java).setup().get()
        screen.reminderEnabled = true
        screen.record.apply { year = 2030; month = 5; day = 20; hour = 9; minute = 30; monthlyReminder = 2 }
        SaveClickListener(screen).onClick(screen.findViewById(R.id.ttv_save))

        val stored = BreastDetectionRecordEntity().queryFirst()!!
        assertTrue(stored.isOpen)
        assertEquals(20, stored.day)
        val work = WorkManager.getInstance(context).getWorkInfosByTag(SaveClickListener.TAG).get()
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work[0].state)
        // Due two days before the chosen day, at the chosen time.
        val due = SaveClickListener.firstReminder(stored)
        assertEquals(18, due.get(Calendar.DAY_OF_MONTH))
        assertEquals(9, due.get(Calendar.HOUR_OF_DAY))
    }

    @Test
    fun periodReminderIsArmedBeforeTheNextPeriod() {
        val last = Calendar.getInstance().apply { clear(); set(2031, Calendar.MARCH, 1) }.time
        UserManager.getInstance().saveMenstruationBean(MenstruationBean().apply {
            lastTimeMenstruation = last; periodMenstruation = 28; endHour = 8; endMinute = 15
        })
        SpHelper.put("first_womens_health_setting", true)
        val screen = Robolectric.buildActivity(PhysiologyGoalsSettingRemindActivity::class.java).setup().get()

        // "2 days before" chosen in the reminder picker.
        OptionsSelectListener(OptionsSelectListener.TYPE_REMIND_DAY, screen, emptyList()).onOptionsSelect(2, 0, 0, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, SpHelper.getInt("REMINDTIMEDAY", 0))
        assertEquals(screen.getString(R.string.womensHealth_reminderTwoDay),
            screen.findViewById<TextView>(R.id.tv_time_remindertime2).text.toString())
        val alarms = shadowOf(screen.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.maxByOrNull { it.triggerAtTime }!!
        val expected = Calendar.getInstance().apply { clear(); set(2031, Calendar.MARCH, 27, 8, 15) }
        assertEquals(expected.timeInMillis, alarm.triggerAtTime)
        assertEquals(MyService::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
