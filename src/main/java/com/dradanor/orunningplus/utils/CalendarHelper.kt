package com.dradanor.orunningplus.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Puts the running plan's days into the phone's calendar (CalendarContract) and takes them out
 * again. Needs the calendar read and write permissions.
 */
class CalendarHelper private constructor() {

    /**
     * Adds an event from [start] to [end] (epoch ms) with an alert [reminderMinutes] before it
     * starts, in the first calendar the phone has (a local one is made when there is none); [done]
     * runs once the event is stored.
     */
    fun addEvent(context: Context, title: String, description: String, start: Long, end: Long, reminderMinutes: Int, done: () -> Unit) {
        val resolver = context.contentResolver
        val calendarId = calendarId(context) ?: return
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, end)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLong())
            put(CalendarContract.Reminders.MINUTES, reminderMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) ?: return
        done()
    }

    /** Removes the events with this title and description that start at [start]; then runs [done]. */
    fun deleteEvent(context: Context, title: String, description: String, start: Long, done: () -> Unit) {
        val where = "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DESCRIPTION}=? AND " +
            "${CalendarContract.Events.DTSTART}=?"
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, where, arrayOf(title, description, start.toString()))
        done()
    }

    private fun calendarId(context: Context): Long? {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getLong(0)
        }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // the new calendar's id ends the URI the provider answers (content://.../calendars/<id>)
        return context.contentResolver.insert(uri, values)?.toString()?.substringAfterLast('/')?.toLong()
    }

    companion object {
        private const val ACCOUNT = "running plan"
        private val instance = CalendarHelper()

        fun get(): CalendarHelper = instance
    }
}
