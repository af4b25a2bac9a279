package com.dradanor.orunningplus.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Puts the training plan's days into the phone's calendar and takes them out again. Events
 * go to the phone's first calendar; an event is found again by its title, description and start.
 */
class CalendarHelper private constructor() {

    /** The id of the phone's first calendar, or null when it has none. */
    private fun calendarId(context: Context): Long? =
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }

    /**
     * Adds an event from [start] to [end] (milliseconds) with a reminder [remindMinutes] before
     * it, then runs [done]. Nothing is added when the phone has no calendar.
     */
    fun addEvent(context: Context, title: String, description: String, start: Long, end: Long, remindMinutes: Int, done: () -> Unit) {
        val calendar = calendarId(context) ?: return
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendar)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, end)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLong())
            put(CalendarContract.Reminders.MINUTES, remindMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        done()
    }

    /** Removes the events with this [title] and [description] that start at [start], then runs [done]. */
    fun deleteEvent(context: Context, title: String, description: String, start: Long, done: () -> Unit) {
        context.contentResolver.delete(
            CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ? AND ${CalendarContract.Events.DTSTART} = ?",
            arrayOf(title, description, start.toString())
        )
        done()
    }

    companion object {
        private val instance = CalendarHelper()

        fun get(): CalendarHelper = instance
    }
}
