package com.dradanor.orunningplus.view.DateView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date switcher of the today and detail pages: shows the chosen day, week, month or year, steps
 * back and forward one of them with the arrows (never past the current one) and reports each new
 * date to its listener. A week starts on the day the "time_format_week" setting names, as the
 * week pages count it. The calendar icon carries the day of the month and its own click listener.
 */
class DateSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface onDateChageListener {
        fun OnChage(date: Date)
    }

    companion object {
        const val MODEL_DAY = 0
        const val MODEL_WEEK = 1
        const val MODEL_MONTH = 2
        const val MODEL_YEAR = 3
    }

    private var listener: onDateChageListener? = null
    private var timeModel = MODEL_DAY
    private var selectedDate = Date()
    private val timeText: TextView
    private val dayNameText: TextView
    private val iconText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_select, this, true)
        timeText = findViewById(R.id.tv_date_switch_time)
        dayNameText = findViewById(R.id.tv_date_switch_today)
        iconText = findViewById(R.id.tv_day)
        findViewById<View>(R.id.img_date_previous).setOnClickListener { move(-1) }
        findViewById<View>(R.id.img_date_next).setOnClickListener { move(1) }
        showDate()
    }

    fun setListener(listener: onDateChageListener?) {
        this.listener = listener
    }

    /** The calendar icon (and the day number on it) opens what the page shows on click. */
    fun setIconListeren(listener: OnClickListener?) {
        findViewById<ImageView>(R.id.iv_candler).setOnClickListener(listener)
        iconText.setOnClickListener(listener)
    }

    fun setIconText(text: String) {
        iconText.text = text
    }

    /** 0 day, 1 week, 2 month, 3 year. */
    fun setTimeModel(model: Int) {
        timeModel = model
        showDate()
    }

    /** Shows [date] and reports it to the listener, which loads the page's day. */
    fun setDayTime(date: Date) {
        timeModel = MODEL_DAY
        selectedDate = date
        showDate()
        listener?.OnChage(date)
    }

    /** The home pages' day: also puts the day of the month on the calendar icon; not reported. */
    fun setDayTime2(date: Date) {
        timeModel = MODEL_DAY
        selectedDate = date
        showDate()
        setIconText(Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_MONTH).toString())
    }

    /** A day that ends on [date] (a night's sleep): shown as the day before and [date]. */
    fun setDayEndTime(date: Date) {
        timeModel = MODEL_DAY
        selectedDate = date
        val start = Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, -1) }.time
        timeText.text = format(start, "MM-dd") + " ~ " + format(date, "MM-dd")
        dayNameText.text = format(date, "EEEE")
    }

    fun setWeekTime(date: Date) {
        timeModel = MODEL_WEEK
        selectedDate = date
        showDate()
    }

    fun setMonthTime(date: Date) {
        timeModel = MODEL_MONTH
        selectedDate = date
        showDate()
    }

    fun getSelectedDate(): Date = selectedDate

    private fun move(step: Int) {
        val calendar = Calendar.getInstance().apply { time = selectedDate }
        when (timeModel) {
            MODEL_WEEK -> calendar.add(Calendar.WEEK_OF_YEAR, step)
            MODEL_MONTH -> calendar.add(Calendar.MONTH, step)
            MODEL_YEAR -> calendar.add(Calendar.YEAR, step)
            else -> calendar.add(Calendar.DAY_OF_MONTH, step)
        }
        // The future holds no data: a step forward stops at the current day, week, month or year.
        if (step > 0 && startOf(calendar.time).after(startOf(Date()))) return
        selectedDate = calendar.time
        showDate()
        listener?.OnChage(selectedDate)
    }

    private fun startOf(date: Date): Date {
        val calendar = Calendar.getInstance().apply { time = date }
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (timeModel == MODEL_WEEK) return DateUtils.weekStart(date, DateUtils.firstDayOfWeek(SpHelper.getInt("time_format_week", 2)))
        if (timeModel == MODEL_MONTH) calendar.set(Calendar.DAY_OF_MONTH, 1)
        if (timeModel == MODEL_YEAR) calendar.set(Calendar.DAY_OF_YEAR, 1)
        return calendar.time
    }

    private fun showDate() {
        when (timeModel) {
            MODEL_WEEK -> {
                val start = startOf(selectedDate)
                val end = Calendar.getInstance().apply { time = start; add(Calendar.DAY_OF_MONTH, 6) }.time
                timeText.text = format(start, "yyyy-MM-dd") + " ~ " + format(end, "MM-dd")
                dayNameText.text = ""
            }
            MODEL_MONTH -> {
                timeText.text = format(selectedDate, "yyyy-MM")
                dayNameText.text = ""
            }
            MODEL_YEAR -> {
                timeText.text = format(selectedDate, "yyyy")
                dayNameText.text = ""
            }
            else -> {
                timeText.text = format(selectedDate, "yyyy-MM-dd")
                dayNameText.text = format(selectedDate, "EEEE")
            }
        }
    }

    private fun format(date: Date, pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
