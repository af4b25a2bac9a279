/*
 * Lays out a month as 42 TextView cells in a seven-column grid, starting from the Sunday on or
 * before the 1st. It keeps the matching Day objects in days, in the same order. The month field
 * holds the first of the shown month; nextMonth and prevMonth move it, rebuild the grid and then
 * notify the change listener. Touches are watched without being taken from the cells, so a mostly
 * sideways fling pages the month while taps still reach each cell.
 */
package com.dradanor.orunningplus.view.CalendarView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.dradanor.gojiactive.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * A month of days in a 7-column grid (weeks start on Sunday, six rows), paged with a horizontal
 * swipe, nextMonth()/prevMonth() or the page's month arrows (imageButtonDown/Up), and named in
 * its textViewMY, whose colour the month's days take. A tap on a day goes to the click listener.
 */
class OneCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    interface OneCalendarClickListener {
        fun dateOnClick(day: Day?, position: Int)
        fun dateOnLongClick(day: Day?, position: Int)
    }

    interface OnCalendarChangeListener {
        fun nextMonth()
        fun prevMonth()
    }

    private var clickListener: OneCalendarClickListener? = null
    private var changeListener: OnCalendarChangeListener? = null
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }

    /** The cells shown now, in grid order. */
    val days = mutableListOf<Day>()

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown lets the detector keep following the gesture, so it can
        // report a fling.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling counts only when it moves further sideways than up or down. A leftward fling
            // goes to the next month, a rightward one to the previous month.
            if (e1 == null || abs(e2.x - e1.x) < abs(e2.y - e1.y)) return false
            if (e2.x < e1.x) nextMonth() else prevMonth()
            return true
        }
    })

    init {
        columnCount = 7
        showMonth()
    }

    fun setOneCalendarClickListener(listener: OneCalendarClickListener?) {
        clickListener = listener
    }

    fun setOnCalendarChangeListener(listener: OnCalendarChangeListener?) {
        changeListener = listener
    }

    /** Year and month (0-based) shown. */
    fun getShownMonth(): Calendar = month.clone() as Calendar

    fun nextMonth() {
        month.add(Calendar.MONTH, 1)
        showMonth()
        changeListener?.nextMonth()
    }

    fun prevMonth() {
        month.add(Calendar.MONTH, -1)
        showMonth()
        changeListener?.prevMonth()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestures.onTouchEvent(ev)
        // Returning false leaves every event with the children, so taps and long taps still reach
        // the day cells.
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rootView.findViewById<View>(R.id.imageButtonDown)?.setOnClickListener { prevMonth() }
        rootView.findViewById<View>(R.id.imageButtonUp)?.setOnClickListener { nextMonth() }
        // The grid is rebuilt here because before attachment rootView is the view itself, so
        // textViewMY could not be found during init.
        showMonth()
    }

    private fun showMonth() {
        removeAllViews()
        days.clear()
        val title = rootView.findViewById<TextView>(R.id.textViewMY)
        title?.text = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.time)
        val cursor = month.clone() as Calendar
        // Steps back to the week's Sunday. A 1st falling on a Wednesday (DAY_OF_WEEK 4) moves back
        // 3 days; a 1st on a Sunday stays where it is.
        cursor.add(Calendar.DAY_OF_MONTH, -(cursor.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        val today = Calendar.getInstance()
        for (position in 0 until 42) {
            val day = Day(
                cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH), cursor.get(Calendar.DAY_OF_MONTH),
                cursor.get(Calendar.MONTH) == month.get(Calendar.MONTH)
            )
            days.add(day)
            val cell = TextView(context).apply {
                text = day.dayOfMonth.toString()
                gravity = Gravity.CENTER
                setPadding(0, 16, 0, 16)
                setTextColor(if (day.isCurrentMonth) title?.currentTextColor ?: Color.BLACK else Color.LTGRAY)
                // Today's cell turns blue whichever month it belongs to, replacing the colour set
                // above.
                if (sameDay(cursor, today)) setTextColor(Color.parseColor("#1E88E5"))
                setOnClickListener { clickListener?.dateOnClick(day, position) }
                setOnLongClickListener { clickListener?.dateOnLongClick(day, position); true }
            }
            // The row is position / 7 and the column is position % 7, with weight 1 and width 0,
            // so the seven columns share the width equally. For example, cell 15 sits in row 2,
            // column 1.
            addView(cell, LayoutParams(spec(position / 7), spec(position % 7, 1f)).apply { width = 0 })
            cursor.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
