package com.dradanor.orunningplus.function.plan

import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.calendarWeekView.OneCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Running plan job: a plan set up from the Start tab is stored with its start and days, and opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class RunningPlanTest {

    private fun dayCell(calendar: OneCalendarView, text: String): TextView {
        for (r in 0 until calendar.childCount) {
            val row = calendar.getChildAt(r) as ViewGroup
            for (c in 0 until row.childCount) {
                val cell = row.getChildAt(c) as TextView
                if (cell.text == text && cell.hasOnClickListeners()) return cell
            }
        }
        throw AssertionError("no day $text")
    }

    @Test
    fun planSetUpFromTheStartTabIsStoredAndOpens() {
        val main = firstRun(null)
        main.findViewById<View>(R.id.menu_main_start_sport).performClick()
        passSeconds(1)
        main.findViewById<View>(R.id.rl_beginner_title_3km).performClick()
        val setUp = open(InitializeRunningActivity::class.java)
        val create = setUp.findViewById<ViewGroup>(R.id.ll_plan_created)

        // neither a start nor a day picked: nothing is stored
        create.performClick()
        assertEquals(setUp.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertFalse(setUp.isFinishing)

        dayCell(setUp.findViewById(R.id.ocv_calendar), "15").performClick()
        setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_mon).performClick()
        setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_wed).performClick()
        setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri).performClick()
        setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri).performClick()
        create.performClick()

        val start = Calendar.getInstance().apply { timeInMillis = SpHelper.getLong("training_start_time", 0L) }
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), start.get(Calendar.YEAR))
        // Monday (bit 0) and Wednesday (bit 2); Friday was picked and dropped again
        assertEquals(0b101, SpHelper.getInt("select_weeks_date", 0))
        assertEquals(1, SpHelper.getInt("select_weeks_km_goals", -1))
        assertTrue(setUp.isFinishing)

        main.findViewById<View>(R.id.cv_plan_beginner_content2).performClick()
        val plan = open(IntroductoryRunningPlanActivity::class.java)
        assertEquals(plan.getString(R.string.plan_beginner_content), plan.findViewById<TextView>(R.id.tv_plan_week_km).text.toString())
        val month = String.format("%02d", start.get(Calendar.MONTH) + 1)
        assertTrue(plan.findViewById<TextView>(R.id.tv_plan_data_week).text.startsWith("$month/15 - "))

        // the calendar button: the phone grants what the manifest declares, and the plan's days go into its calendar
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        main.findViewById<View>(R.id.tv_plan_sync_now).performClick()
        assertFalse(main.findViewById<View>(R.id.tv_plan_sync_calendar_content).isShown)
        val events = shadowOf(app.contentResolver).insertStatements.filter { it.uri == CalendarContract.Events.CONTENT_URI }
        assertTrue(events.isNotEmpty())
        assertTrue(events.all { it.contentValues.getAsString(CalendarContract.Events.TITLE) == main.getString(R.string.plan_running_day) })
    }
}
