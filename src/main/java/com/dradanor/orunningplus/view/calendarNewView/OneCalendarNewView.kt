package com.dradanor.orunningplus.view.calendarNewView

import android.content.Context
import android.util.AttributeSet
import com.dradanor.orunningplus.view.calendarWeekView.OneCalendarView
import java.util.Date

/**
 * The start-sport page's month calendar; reports its days as this package's Day.
 */
class OneCalendarNewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    OneCalendarView(context, attrs) {

    interface OneCalendarClickListener {
        fun dateOnClick(day: Day?, position: Int)
        fun dateOnLongClick(day: Day?, position: Int)
    }

    private var newClickListener: OneCalendarClickListener? = null

    fun setOneCalendarClickListener(listener: OneCalendarClickListener?) {
        newClickListener = listener
    }

    override fun onDayClick(date: Date, chooseMonth: Int) {
        newClickListener?.dateOnClick(Day(date), chooseMonth)
    }

    override fun onDayLongClick(date: Date, chooseMonth: Int) {
        newClickListener?.dateOnLongClick(Day(date), chooseMonth)
    }
}
