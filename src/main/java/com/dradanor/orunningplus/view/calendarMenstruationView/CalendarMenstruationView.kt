package com.dradanor.orunningplus.view.calendarMenstruationView

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.view.calendarNewView.MonthFragment
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The women's health calendar: the month title with its arrows and the weekday row, the month's
 * MonthFragment in the container below (its grid marks the predicted and the recorded period
 * days, ovulation day and fertile window), the row to mark the tapped past day as a period start,
 * and the last period. Without a stored last period there is nothing to page through, so the next
 * arrow asks for the cycle settings (nextMonthSet) instead.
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
        LayoutInflater.from(context).inflate(R.layout.view_calendar_menstruation, this, true)
        findViewById<android.view.View>(R.id.imageButtonDown).setOnClickListener { moveMonth(-1) }
        findViewById<android.view.View>(R.id.imageButtonUp).setOnClickListener { moveMonth(1) }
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

    /** Puts the shown month's MonthFragment into the container, with this view's rows handed to it. */
    private fun showMonth() {
        findViewById<ThemeTextView>(R.id.textViewMY).text =
            SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.time)
        findViewById<RelativeLayout>(R.id.rl_lastmenstruation).visibility = GONE
        val text = ContextCompat.getColor(context, R.color.white_date_text_color)
        val background = ContextCompat.getColor(context, R.color.colorPrimary)
        val fragment = MonthFragment()
        fragment.arguments = Bundle().apply {
            putInt(MonthFragment.MONTH, month.get(Calendar.MONTH))
            putInt(MonthFragment.YEAR, month.get(Calendar.YEAR))
            putInt(MonthFragment.TCDAYS, text)
            putInt(MonthFragment.BCDays, background)
            putInt(MonthFragment.TCDAYSNV, ContextCompat.getColor(context, R.color.gray_date_text_color))
            putInt(MonthFragment.BCDaysNV, background)
            putInt(MonthFragment.BCCDay, background)
            putInt(MonthFragment.TCSDAY, text)
            putInt(MonthFragment.BCSDAY, background)
        }
        fragment.setOnDayClickListener(object : MonthFragment.OnDayClickListener {
            override fun dayOnClick(day: Day, pos: Int) {
                clickListener?.dateOnClick(day, pos)
            }

            override fun dayOnLongClik(day: Day, pos: Int) {
                clickListener?.dateOnLongClick(day, pos)
            }
        })
        fragment.setLastmenstruationRow(findViewById(R.id.rl_lastmenstruation))
        fragment.setTv_menstrualperiod(findViewById(R.id.tv_menstrualperiod))
        fragment.setLastmenstruationTime(findViewById(R.id.tv_lastmenstruation_time))
        fragment.periodStartSwitch = findViewById(R.id.sb_menstruation_start)
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_containers, fragment).commit()
    }
}
