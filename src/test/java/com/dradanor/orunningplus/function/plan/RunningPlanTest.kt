package com.dradanor.orunningplus.function.plan

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.PlanDayItemBean
import com.dradanor.orunningplus.function.plan.detail.PlanDayAdapter
import com.dradanor.orunningplus.function.plan.detail.PlanDetailActivity
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.calendarWeekView.OneCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** Running plan job: a plan set up on its screen is stored, and its detail lays out its days. */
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
    fun planIsCreatedWithItsDays() {
        val intent = Intent(OSportApplciation.getContext(), InitializeRunningActivity::class.java).putExtra("TodayDataType", 1)
        val activity = Robolectric.buildActivity(InitializeRunningActivity::class.java, intent).setup().get()

        dayCell(activity.findViewById(R.id.ocv_calendar), "15").performClick()
        activity.findViewById<TextView>(R.id.tv_reminder_add_repeat_mon).performClick()
        activity.findViewById<TextView>(R.id.tv_reminder_add_repeat_wed).performClick()
        activity.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri).performClick()
        activity.findViewById<TextView>(R.id.tv_reminder_add_repeat_fri).performClick()
        activity.findViewById<ViewGroup>(R.id.ll_plan_created).performClick()

        val start = Calendar.getInstance().apply { timeInMillis = SpHelper.getLong("training_start_time", 0L) }
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), start.get(Calendar.YEAR))
        // Monday (bit 0) and Wednesday (bit 2); Friday was picked and dropped again
        assertEquals(0b101, SpHelper.getInt("select_weeks_date", 0))
        assertEquals(1, SpHelper.getInt("select_weeks_km_goals", -1))
        assertTrue(SpHelper.getBoolean("initialize_plan", false))
        assertTrue(activity.isFinishing)

        val detail = Robolectric.buildActivity(PlanDetailActivity::class.java).setup().get()
        for (week in listOf(R.id.rv_week_plan_1, R.id.rv_week_plan_2, R.id.rv_week_plan_3, R.id.rv_week_plan_4)) {
            val days = (detail.findViewById<RecyclerView>(week).adapter as PlanDayAdapter).data.map { it as PlanDayItemBean }
            assertEquals(7, days.size)
            assertEquals(2, days.count { it.isTrain })
            assertTrue(days.all { it.sportDistance == 3 })
        }
    }
}
