package com.dradanor.orunningplus.view.calendarWeekView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A month calendar: a title row with the previous and next month arrows, then the days of the
 * month in week rows starting on Monday. A day's Date is made with Date(year, month, day) from the
 * full year, so it lies 1900 years ahead; the screens' click handlers take the 1900 years back off.
 */
open class OneCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OneCalendarClickListener {
        fun dateOnClick(day: Day?, chooseMonth: Int)
        fun dateOnLongClick(day: Day?, chooseMonth: Int)
    }

    interface OnCalendarChangeListener {
        fun nextMonth()
        fun prevMonth()
    }

    private var clickListener: OneCalendarClickListener? = null
    private var changeListener: OnCalendarChangeListener? = null
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }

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

    protected open fun onDayClick(date: Date, chooseMonth: Int) {
        clickListener?.dateOnClick(Day(date), chooseMonth)
    }

    protected open fun onDayLongClick(date: Date, chooseMonth: Int) {
        clickListener?.dateOnLongClick(Day(date), chooseMonth)
    }

    private fun moveMonth(step: Int) {
        month.add(Calendar.MONTH, step)
        showMonth()
        if (step > 0) changeListener?.nextMonth() else changeListener?.prevMonth()
    }

    private fun showMonth() {
        removeAllViews()
        val header = LinearLayout(context)
        header.addView(cell("<").apply { setOnClickListener { moveMonth(-1) } })
        (title.parent as? LinearLayout)?.removeView(title)
        title.text = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.time)
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f))
        header.addView(cell(">").apply { setOnClickListener { moveMonth(1) } })
        addView(header)
        val year = month.get(Calendar.YEAR)
        val monthIndex = month.get(Calendar.MONTH)
        val lead = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        var row: LinearLayout? = null
        for (slot in 0 until lead + days) {
            if (slot % 7 == 0) row = LinearLayout(context).also { it.weightSum = 7f; addView(it) }
            val day = slot - lead + 1
            val text = cell(if (day > 0) day.toString() else "")
            if (day > 0) {
                @Suppress("DEPRECATION") val date = Date(year, monthIndex, day)
                text.setOnClickListener { onDayClick(date, monthIndex + 1) }
                text.setOnLongClickListener { onDayLongClick(date, monthIndex + 1); true }
            }
            row!!.addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 12, 0, 12)
    }
}
