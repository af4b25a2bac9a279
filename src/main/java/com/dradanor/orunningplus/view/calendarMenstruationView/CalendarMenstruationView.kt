package com.dradanor.orunningplus.view.calendarMenstruationView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.manager.UserManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The women's health month calendar: a title row with the month arrows, then the days in week
 * rows starting on Monday, the period days of the stored cycle marked. A day's Date is made with
 * Date(year, month, day) from the full year, as the calendar screens expect (1900 years ahead).
 * Without a stored last period there is nothing to page through, so the next arrow asks for the
 * cycle settings (nextMonthSet) instead.
 */
class CalendarMenstruationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OneCalendarClickListener {
        fun dateOnClick(day: Day?, state: Int)
        fun dateOnLongClick(day: Day?, state: Int)
    }

    interface OnCalendarChangeListener {
        fun prevMonth()
        fun nextMonth()
        fun nextMonthSet()
    }

    private var clickListener: OneCalendarClickListener? = null
    private var changeListener: OnCalendarChangeListener? = null
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }

    init {
        orientation = VERTICAL
        showMonth()
    }

    fun setOneCalendarClickListener(listener: OneCalendarClickListener?) {
        clickListener = listener
    }

    fun setOnCalendarChangeListener(listener: OnCalendarChangeListener?) {
        changeListener = listener
    }

    private fun moveMonth(step: Int) {
        if (step > 0 && UserManager.getInstance().getMenstruationBean().lastTimeMenstruation == null) {
            changeListener?.nextMonthSet()
            return
        }
        month.add(Calendar.MONTH, step)
        showMonth()
        if (step > 0) changeListener?.nextMonth() else changeListener?.prevMonth()
    }

    private fun showMonth() {
        removeAllViews()
        val cycle = UserManager.getInstance().getMenstruationBean()
        val header = LinearLayout(context)
        header.addView(cell("<").apply { setOnClickListener { moveMonth(-1) } })
        val title = cell(SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.time))
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f))
        header.addView(cell(">").apply { setOnClickListener { moveMonth(1) } })
        addView(header)
        val year = month.get(Calendar.YEAR)
        val monthIndex = month.get(Calendar.MONTH)
        val lead = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        var row: LinearLayout? = null
        for (slot in 0 until lead + days) {
            if (slot % 7 == 0) row = LinearLayout(context).also { addView(it) }
            val day = slot - lead + 1
            val text = cell(if (day > 0) day.toString() else "")
            if (day > 0) {
                @Suppress("DEPRECATION") val date = Date(year, monthIndex, day)
                val real = Calendar.getInstance().apply { clear(); set(year, monthIndex, day) }.time
                if (isPeriodDay(real, cycle.lastTimeMenstruation, cycle.periodMenstruation, cycle.period)) {
                    text.setBackgroundColor(ContextCompat.getColor(context, R.color.menstruation_period_day))
                }
                text.setOnClickListener { clickListener?.dateOnClick(Day(date), monthIndex + 1) }
                text.setOnLongClickListener { clickListener?.dateOnLongClick(Day(date), monthIndex + 1); true }
            }
            row!!.addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 12, 0, 12)
    }

    companion object {
        private const val DAY_MS = 24 * 60 * 60 * 1000L

        /**
         * Whether [day] falls in a period: the first [period] days of each [cycle]-day cycle from
         * the [last] period's first day on. Days before it and a missing date are not.
         */
        fun isPeriodDay(day: Date, last: Date?, cycle: Int, period: Int): Boolean {
            if (last == null) return false
            val from = Calendar.getInstance().apply { time = last }
            val to = Calendar.getInstance().apply { time = day }
            val start = Calendar.getInstance().apply { clear(); set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH)) }
            val end = Calendar.getInstance().apply { clear(); set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH)) }
            // Rounded, so a daylight-saving hour does not move a day.
            val days = Math.round((end.timeInMillis - start.timeInMillis) / DAY_MS.toDouble())
            if (days < 0) return false
            val inCycle = if (cycle > 0) days % cycle else days
            return inCycle < period
        }
    }
}
