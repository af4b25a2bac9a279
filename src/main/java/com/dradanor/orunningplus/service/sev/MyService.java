/*
 * On each start command, a background thread builds a women's health reminder text from stored
 * preferences (cycle or pregnancy mode and how many days ahead to remind). It then computes the
 * reminder trigger time from the user's menstruation data. When a bound device exists and the
 * trigger lies between the previous check and now, the text is posted as an ongoing foreground
 * notification through the BleService instance. The "reminder_last_check" preference carries the
 * end of each check window to the next run. Meanwhile the calling thread re-arms
 * ReminderAlarmHelper's alarm 30 seconds ahead.
 */
package com.dradanor.orunningplus.service.sev;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.dradanor.gojiactive.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.dradanor.orunningplus.service.BleService;

import com.dradanor.orunningplus.utils.OutlineHelper;
import com.dradanor.orunningplus.manager.UserManager;
import com.dradanor.orunningplus.service.alarm.ReminderAlarmHelper;
import com.dradanor.orunningplus.utils.AppLogger;
import com.dradanor.orunningplus.utils.SpHelper;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MyService extends Service {


    public MyService() {
    }


    /**
     * Throws for any bind request, so this service is only used through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The reminder work runs on its own thread, so this returns the base Service result before any
     * notification decision is made.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MyService", "run:输出生理周期====2");
        // Reading preferences and user data and posting the notification happen off the thread
        // that delivers onStartCommand.
        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void run() {
                String contextText = "";
                Log.d("MyService", "run:输出生理周期====");
                // MENSTRUAL_CYCLE_SETTING equal to 1 selects the period texts; any other value,
                // including the default 0, falls to the pregnancy texts below.
                if (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 1) {
                    // REMINDTIMEDAY 0 uses the date text with no placeholder; 1 and 2 fill in the
                    // one-day and two-day phrases; any other value falls back to the one-week
                    // phrase.
                    if (SpHelper.INSTANCE.getInt("REMINDTIMEDAY", 0) == 0) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationMenstrualDate);
                    } else if (SpHelper.INSTANCE.getInt("REMINDTIMEDAY", 0) == 1) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationMenstrual);
                        // String.replace swaps every literal "%s" in the template; no format
                        // conversion is applied.
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationOneDay));
                    } else if (SpHelper.INSTANCE.getInt("REMINDTIMEDAY", 0) == 2) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationMenstrual);
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationTwoDay));

                    } else {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationMenstrual);
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationOneWeek));
                    }
                } else {
                    // Same choice as above, keyed on PREGNANCY_REMIND_TIME_DAY and using the
                    // due-date and reminder templates.
                    if (SpHelper.INSTANCE.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 0) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationDueDate);
                    } else if (SpHelper.INSTANCE.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 1) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationReminder);
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationOneDay));
                    } else if (SpHelper.INSTANCE.getInt("PREGNANCY_REMIND_TIME_DAY", 0) == 2) {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationReminder);
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationTwoDay));

                    } else {
                        contextText = OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationReminder);
                        contextText = contextText.replace("%s", OSportApplciation.Companion.getContext().getString(R.string.womensHealth_notificationOneWeek));
                    }
                }
                String content = contextText;
                boolean bindCheck = UserManager.getInstance().getDeviceInfo().isBind();
                // Nothing below runs unless the user's device is bound; NotificationChannel
                // requires Android O.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bindCheck) {
                    BleService service = BleService.Companion.getInstance();
                    Context context = OSportApplciation.Companion.getContext();

                    // Reads the same days-ahead preference the text was chosen from. Values 0, 1
                    // and 2 map to themselves and any other value maps to 7, matching the one-week
                    // text; for example, REMINDTIMEDAY 5 in cycle mode gives remindDays 7.
                    int remindTimeDaySp = SpHelper.INSTANCE.getInt(SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 1 ? "REMINDTIMEDAY" : "PREGNANCY_REMIND_TIME_DAY", 0);
                    int remindDays = remindTimeDaySp == 0 ? 0 : remindTimeDaySp == 1 ? 1 : remindTimeDaySp == 2 ? 2 : 7;

                    Date lastTime = UserManager.getInstance().getMenstruationBean().getLastTimeMenstruation();
                    // Used as the cycle length in days: it is the step added to the last period
                    // date to reach the next one.
                    int menstruationDays = UserManager.getInstance().getMenstruationBean().getPeriodMenstruation();

                    // Starts at the current time, so when the stored date is null the offsets
                    // below are applied to now.
                    Calendar calendar = Calendar.getInstance();
                    int endHour;
                    int endMin;
                    // Cycle mode puts the trigger at last period plus cycle length minus
                    // remindDays, at the stored end hour and minute. For example, last period on
                    // the 1st, a 28-day cycle and remindDays 2 give the 27th.
                    if (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 1) {
                        if (lastTime != null) {
                            calendar.setTime(lastTime);
                        }
                        endHour = UserManager.getInstance().getMenstruationBean().getEndHour();
                        endMin = UserManager.getInstance().getMenstruationBean().getEndMinute();
                        calendar.add(Calendar.DATE, menstruationDays - remindDays);
                    } else if (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 2) {
                        Date pregnancyDue = UserManager.getInstance().getMenstruationBean().getPregnancyDueDate();
                        if (pregnancyDue != null) {
                            calendar.setTime(pregnancyDue);
                        }
                        endHour = UserManager.getInstance().getMenstruationBean().getPregnancyEndHour();
                        endMin = UserManager.getInstance().getMenstruationBean().getPregnancyEndMinute();
                        calendar.add(Calendar.DATE, -remindDays);
                    } else {
                        endHour = 0;
                        endMin = 0;
                        // Any other setting leaves run() here, so no notification is posted.
                        return;
                    }
                    // Seconds and milliseconds are cleared so the trigger falls exactly on the
                    // chosen minute.
                    calendar.set(Calendar.HOUR_OF_DAY, endHour);
                    calendar.set(Calendar.MINUTE, endMin);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // In Doze the alarm comes minutes late, so a trigger time that passed since
                    // the last check still counts.
                    long now = System.currentTimeMillis();
                    // With no stored value, the last check is taken as one minute ago, so a
                    // trigger in the past minute still fires. Storing now before the window test
                    // makes the next run's window start where this one ends.
                    long lastCheck = SpHelper.INSTANCE.getLong("reminder_last_check", now - 60000);
                    SpHelper.INSTANCE.put("reminder_last_check", now);
                    // A last period more than a cycle ago: the reminder comes before the next predicted start.
                    while (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 1 && menstruationDays > 0 && calendar.getTimeInMillis() <= lastCheck) {
                        // Each pass moves the trigger one cycle later; a 28-day cycle with a
                        // trigger 40 days before lastCheck moves twice, ending 16 days ahead. The
                        // menstruationDays > 0 guard stops a zero cycle from looping forever.
                        // Pregnancy triggers are never advanced.
                        calendar.add(Calendar.DATE, menstruationDays);
                    }

                    // The notification is posted once, by the first check at or after the
                    // trigger time.
                    if (calendar.getTimeInMillis() > lastCheck && calendar.getTimeInMillis() <= now) {
                        // first_notice defaults to true; while it is true, an event_change_notice
                        // event goes to the default EventBus before the notification is built.
                        if (SpHelper.INSTANCE.getBoolean("first_notice", true)) {
                            OutlineHelper.postEvent("event_change_notice", EventBus.getDefault());
                        }

                        // The app name from the command module's resources serves as both the
                        // channel name and the notification title.
                        String title = OutlineHelper.getAppString(OSportApplciation.Companion, com.valbelia.command.R.string.app_name, "getContext().resources.getString(id)");
                        NotificationChannel channel = new NotificationChannel("com.dradanor.orunningplus", title, NotificationManager.IMPORTANCE_HIGH);
                        channel.setShowBadge(false);
                        // Creating the channel again with the same id keeps a single channel
                        // rather than adding another.
                        service.getNotificationManager().createNotificationChannel(channel);
                        // Tapping the notification opens WelcomeActivity.
                        Intent launchIntent = new Intent(OSportApplciation.Companion.getContext(), WelcomeActivity.class);

                        int noticeRemindDays = remindDays;

                        Date noticeLastTime = UserManager.getInstance().getMenstruationBean().getLastTimeMenstruation();
                        int noticeMenstruationDays = UserManager.getInstance().getMenstruationBean().getPeriodMenstruation();
                        // Time shown on the notification
                        Calendar noticeCalendar = Calendar.getInstance();
                        if (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 1) {
                            if (SpHelper.INSTANCE.getInt("REMINDTIMEDAY", 0) != 0) {
                                if (noticeLastTime != null) {
                                    noticeCalendar.setTime(noticeLastTime);
                                }
                                int noticeEndHour = UserManager.getInstance().getMenstruationBean().getEndHour();
                                int noticeEndMin = UserManager.getInstance().getMenstruationBean().getEndMinute();
                                noticeCalendar.add(Calendar.DATE, noticeMenstruationDays - noticeRemindDays);
                                noticeCalendar.set(Calendar.HOUR_OF_DAY, noticeEndHour);
                                noticeCalendar.set(Calendar.MINUTE, noticeEndMin);
                                // Advances whole cycles until this time is no earlier than the
                                // trigger found above, so both name the same cycle. Seconds are
                                // not cleared here.
                                while (noticeMenstruationDays > 0 && noticeCalendar.before(calendar)) {
                                    noticeCalendar.add(Calendar.DATE, noticeMenstruationDays);
                                }
                            }
                        } else if (SpHelper.INSTANCE.getInt("MENSTRUAL_CYCLE_SETTING", 0) == 2
                                && SpHelper.INSTANCE.getInt("PREGNANCY_REMIND_TIME_DAY", 0) != 0) {
                            Date pregnancyDue = UserManager.getInstance().getMenstruationBean().getPregnancyDueDate();
                            if (pregnancyDue != null) {
                                noticeCalendar.setTime(pregnancyDue);
                            }
                            int pregnancyEndHour = UserManager.getInstance().getMenstruationBean().getPregnancyEndHour();
                            int pregnancyEndMin = UserManager.getInstance().getMenstruationBean().getPregnancyEndMinute();
                            noticeCalendar.add(Calendar.DATE, -noticeRemindDays);
                            noticeCalendar.set(Calendar.HOUR_OF_DAY, pregnancyEndHour);
                            noticeCalendar.set(Calendar.MINUTE, pregnancyEndMin);
                        }

                        PendingIntent pendingIntent;
                        // From Android 12 a PendingIntent must declare its mutability, so
                        // FLAG_IMMUTABLE is used there; older versions use FLAG_ONE_SHOT, so the
                        // intent can be sent only once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT);
                        }
                        service.getNotificationManager();
                        AppLogger.Companion.log("getNotification= false +" + System.currentTimeMillis() + "+" + noticeCalendar.getTime() + " ");
                        // The builder targets the channel created above by its id.
                        Notification.Builder builder = new Notification.Builder(context, "com.dradanor.orunningplus")
                                .setContentIntent(pendingIntent).setContentTitle(title).setSmallIcon(R.mipmap.ic_launcher)
                                .setContentText(content);
                        String subText = OSportApplciation.Companion.getContext().getResources().getString(R.string.settings_womensHealth);
                        // Ongoing keeps the notification from being swiped away, and setWhen shows
                        // the computed reminder time rather than the posting time.
                        Notification notification = builder.setSubText(subText).setOngoing(true)
                                .setWhen(noticeCalendar.getTime().getTime()).build();
                        // Shown as BleService's foreground notification, with its app name
                        // resource id as the notification id. A later post under that id replaces
                        // this one.
                        service.startForeground(service.getAppNameResId(), notification);
                    }
                    Log.d("", "输出到了");
                }
            }
        }).start();
        // The helper is obtained on the calling thread before its static alarmManager and
        // pendingIntent fields are read below.
        ReminderAlarmHelper.getInstance(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the alarm is set only when the helper holds a pending intent.
            if (ReminderAlarmHelper.pendingIntent != null) {
                // Re-arms an exact wake-up alarm 30 seconds out even in Doze, where the system
                // may hold it back for minutes.
                ReminderAlarmHelper.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000L, ReminderAlarmHelper.pendingIntent);
            }
        } else {
            // Below M there is no Doze, so setExact gives the same 30-second wake-up.
            ReminderAlarmHelper.alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000L, ReminderAlarmHelper.pendingIntent);
        }
        // Returns the base Service result.
        return super.onStartCommand(intent, flags, startId);
    }

}
