package com.dradanor.orunningplus.function.plan

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.backTo
import com.dradanor.orunningplus.firstRun
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.open
import com.dradanor.orunningplus.passSeconds
import com.dradanor.orunningplus.tap
import com.dradanor.orunningplus.tapChip
import com.dradanor.orunningplus.workout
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
import com.dradanor.orunningplus.function.plan.share.PlanShareActivity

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

    /** The week from Saturday, as the (hidden) Date format page stores it; the Start tab shown. */
    private fun weekFromSaturday(main: MainActivity) {
        SpHelper.put("time_format_week", 2)
        tap(main.findViewById<View>(R.id.menu_main_start_sport))
        passSeconds(1)
    }

    /** The Start tab's plan progress, shown again once the screens over it close. */
    private fun startTabProgress(main: MainActivity): String {
        backTo(main)
        return main.findViewById<TextView>(R.id.tv_plan_completed_day).text.toString()
    }

    @Test
    fun planSetUpFromTheStartTabIsStoredAndOpens() {
        val main = firstRun(null)
        tap(main.findViewById<View>(R.id.menu_main_start_sport))
        passSeconds(1)
        // no plan yet: neither its calendar prompt nor its progress shows
        assertFalse(main.findViewById<View>(R.id.tv_plan_sync_calendar_content).isShown)
        assertFalse(main.findViewById<View>(R.id.tv_plan_completed_day).isShown)
        tap(main.findViewById<View>(R.id.rl_beginner_title_3km))
        // the calendar's previous arrow, then the last day of last month: that day is the start; left unsaved
        val lastMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 0) }
        val earlier = open(InitializeRunningActivity::class.java)
        tap(dayCell(earlier.findViewById(R.id.ocv_calendar), "<"))
        tap(dayCell(earlier.findViewById(R.id.ocv_calendar), lastMonth.get(Calendar.DAY_OF_MONTH).toString()))
        val picked = Calendar.getInstance().apply { timeInMillis = SpHelper.getLong("training_start_time", 0L) }
        assertEquals(lastMonth.get(Calendar.DAY_OF_YEAR) to lastMonth.get(Calendar.YEAR), picked.get(Calendar.DAY_OF_YEAR) to picked.get(Calendar.YEAR))
        backTo(main)
        tap(main.findViewById<View>(R.id.rl_beginner_title_3km))
        val setUp = open(InitializeRunningActivity::class.java)
        val create = setUp.findViewById<ViewGroup>(R.id.ll_plan_created)

        // neither a start nor a day picked: nothing is stored
        tap(create)
        assertEquals(setUp.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertFalse(setUp.isFinishing)

        // a start next week (on next month's page when it falls there)
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        if (next.get(Calendar.DAY_OF_MONTH) < 8) tap(dayCell(setUp.findViewById(R.id.ocv_calendar), ">"))
        tap(dayCell(setUp.findViewById(R.id.ocv_calendar), next.get(Calendar.DAY_OF_MONTH).toString()))
        tap(setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_mon))
        tap(setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_wed))
        tap(setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri))
        tap(setUp.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri))
        tap(create)

        val start = Calendar.getInstance().apply { timeInMillis = SpHelper.getLong("training_start_time", 0L) }
        assertEquals(next.get(Calendar.DAY_OF_YEAR) to next.get(Calendar.YEAR), start.get(Calendar.DAY_OF_YEAR) to start.get(Calendar.YEAR))
        // Monday (bit 0) and Wednesday (bit 2); Friday was picked and dropped again
        assertEquals(0b101, SpHelper.getInt("select_weeks_date", 0))
        assertEquals(1, SpHelper.getInt("select_weeks_km_goals", -1))
        assertTrue(setUp.isFinishing)

        // the Start tab, built again with the plan, shows it
        passSeconds(1)
        assertTrue(main.findViewById<View>(R.id.tv_plan_completed_day).isShown)

        tap(main.findViewById<View>(R.id.cv_plan_beginner_content2))
        val plan = open(IntroductoryRunningPlanActivity::class.java)
        assertEquals(plan.getString(R.string.plan_beginner_content), plan.findViewById<TextView>(R.id.tv_plan_week_km).text.toString())
        val day = String.format("%02d/%02d", start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH))
        assertTrue(plan.findViewById<TextView>(R.id.tv_plan_data_week).text.startsWith("$day - "))
        // not begun yet: its share card's day is the Start tab's
        tap(plan.findViewById<View>(R.id.iv_share))
        val card = open(PlanShareActivity::class.java).findViewById<TextView>(R.id.tv_plan_share_date).text
        assertTrue(startTabProgress(main).endsWith(" $card 0%"))

        // the calendar button: the phone grants what the manifest declares, and the plan's days go into its calendar
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        weekFromSaturday(main)
        tap(main.findViewById<View>(R.id.tv_plan_sync_now))
        assertFalse(main.findViewById<View>(R.id.tv_plan_sync_calendar_content).isShown)
        val events = shadowOf(app.contentResolver).insertStatements.filter { it.uri == CalendarContract.Events.CONTENT_URI }
        assertTrue(events.isNotEmpty())
        assertTrue(events.all { it.contentValues.getAsString(CalendarContract.Events.TITLE) == main.getString(R.string.plan_running_day) })
        // on the plan's days, Monday and Wednesday, whichever day the week starts on
        assertEquals(setOf(Calendar.MONDAY, Calendar.WEDNESDAY), events.map {
            Calendar.getInstance().apply { timeInMillis = it.contentValues.getAsLong(CalendarContract.Events.DTSTART) }.get(Calendar.DAY_OF_WEEK)
        }.toSet())
    }

    @Test
    fun runsOnAPlanDayCountOnceTheyPassThePlansDistance() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = firstRun(null)
        tap(main.findViewById<View>(R.id.menu_main_start_sport))
        passSeconds(1)
        // a 3 km plan from another weekday of the week before (the plan's weeks run Saturday to
        // Friday; at a weekend its Monday), running on today's weekday and on Monday
        tap(main.findViewById<View>(R.id.rl_beginner_title_3km))
        val setUp = open(InitializeRunningActivity::class.java)
        val today = Calendar.getInstance()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, when (today.get(Calendar.DAY_OF_WEEK)) { Calendar.SATURDAY -> -5; Calendar.SUNDAY -> -6; else -> -8 }) }
        if (start.get(Calendar.MONTH) != today.get(Calendar.MONTH)) tap(dayCell(setUp.findViewById(R.id.ocv_calendar), "<"))
        tap(dayCell(setUp.findViewById(R.id.ocv_calendar), start.get(Calendar.DAY_OF_MONTH).toString()))
        val weekdays = intArrayOf(R.id.tv_reminder_add_repeat_sun, R.id.tv_reminder_add_repeat_mon, R.id.tv_reminder_add_repeat_tue,
            R.id.tv_reminder_add_repeat_wed, R.id.tv_reminder_add_repeat_thu, R.id.tv_reminder_add_repeat_fri, R.id.tv_reminder_add_repeat_sat)
        tap(setUp.findViewById<View>(weekdays[today.get(Calendar.DAY_OF_WEEK) - 1]))
        if (today.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) tap(setUp.findViewById<View>(R.id.tv_reminder_add_repeat_mon))
        val days = if (today.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) 1 else 2
        tap(setUp.findViewById<View>(R.id.ll_plan_created))
        passSeconds(1)
        weekFromSaturday(main)

        // a 2 km walk: short of the plan's 3 km
        workout(main, 48.0, 48.009, 48.018)
        tap(main.findViewById<View>(R.id.cv_plan_beginner_content2))
        assertEquals("0%", open(IntroductoryRunningPlanActivity::class.java).findViewById<TextView>(R.id.tv_plan_beginner_all_data).text.toString())
        assertTrue(startTabProgress(main).endsWith(" 0%"))

        // a 3.3 km run the same day: one of the plan's days, in its second week
        tapChip(main, 1)
        workout(main, 48.1, 48.11, 48.12, 48.13)
        tap(main.findViewById<View>(R.id.cv_plan_beginner_content2))
        val plan = open(IntroductoryRunningPlanActivity::class.java)
        assertEquals("${100 / (4 * days)}%", plan.findViewById<TextView>(R.id.tv_plan_beginner_all_data).text.toString())
        assertEquals("1/$days", plan.findViewById<TextView>(R.id.tv_clock_total_time).text.toString())
        // its share card's day is the Start tab's: days since the start over the plan's days
        tap(plan.findViewById<View>(R.id.iv_share))
        val day = open(PlanShareActivity::class.java).findViewById<TextView>(R.id.tv_plan_share_date).text
        assertTrue(startTabProgress(main).endsWith(" $day ${100 / (4 * days)}%"))
    }
}
