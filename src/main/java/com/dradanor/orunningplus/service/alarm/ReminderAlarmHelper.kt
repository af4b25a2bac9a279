package com.dradanor.orunningplus.service.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * The exact alarm of the women's health reminder: its pending intent starts MyService, which
 * posts the reminder when its minute has come and arms the alarm again. The service is named by
 * its class name, so the settings screens that arm the alarm build without the service layer.
 */
object ReminderAlarmHelper {
    /** How long after the last check the next one runs. */
    const val CHECK_INTERVAL = 30_000L

    lateinit var alarmManager: AlarmManager

    @JvmField
    var pendingIntent: PendingIntent? = null

    /** Sets up the alarm manager and the pending intent that starts MyService. */
    @JvmStatic
    fun getInstance(context: Context): ReminderAlarmHelper {
        val app = context.applicationContext ?: context
        alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        pendingIntent = PendingIntent.getService(app, 0, Intent().setClassName(app, "com.dradanor.orunningplus.service.sev.MyService"), flags)
        return this
    }

    /** Arms the alarm for the next check. */
    fun initAlarm() {
        val at = System.currentTimeMillis() + CHECK_INTERVAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pendingIntent!!)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, at, pendingIntent!!)
        }
    }
}
