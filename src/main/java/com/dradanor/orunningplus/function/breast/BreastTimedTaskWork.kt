/*
 * Runs as a one-time WorkManager job that sends the monthly breast-check reminder and then
 * schedules itself again. doWork reads the first stored BreastDetectionRecordEntity and finds the
 * next exam day through examMonths and examDay. It then posts a notification with the days left,
 * saves that exam day as a BreastHistoryTimeBean, and enqueues a new run timed for the following
 * reminder. Each run sets up the next one, so the chain ends if no record is stored or an
 * exception is thrown before enqueueing.
 */
package com.dradanor.orunningplus.function.breast

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.dradanor.orunningplus.bean.BreastHistoryTimeBean
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.DateUtils
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BreastTimedTaskWork(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Needs API 26 because it creates a NotificationChannel. The channel is registered on every
     * call before anything is posted to it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun sendNotification(daysLeft:Int) {

       val mTitle= OSportApplciation.getContext().getString(R.string.breast_notification_title)
         val mContent=  String.format(   OSportApplciation.getContext().getString(R.string.breast_notification_body),daysLeft)
        AppLogger.log("BreastTimedTaskWork -> sendNotification!!! ")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName = OSportApplciation.getContext().getString(com.valbelia.command.R.string.app_name)
        val channelId = "com.dradanor.orunningplusbreast_detection"
        val importance = NotificationManager.IMPORTANCE_HIGH
        var pi: PendingIntent? = null
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.enableLights(true)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
        val intent = Intent(OSportApplciation.getContext(), WelcomeActivity::class.java)
        // Android 12 and later require an explicit mutability flag on a PendingIntent, hence
        // FLAG_IMMUTABLE; earlier versions use FLAG_ONE_SHOT.
        pi =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }




        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(mTitle)
            .setContentText(mContent)
            .setWhen(System.currentTimeMillis())

            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        // Because the id is fixed, a newer reminder replaces an unread older one instead of
        // stacking.
        notificationManager.notify(10101, notification)

    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun doWork(): Result {
        try{
        val breastDetectionRecordEntity = BreastDetectionRecordEntity().queryFirst()
        // With no saved record, nothing is sent and no next run is enqueued.
        breastDetectionRecordEntity?.let{
            // The exam day is the saved day, a month on at a time until it is today or later.
            val months = examMonths(it)
            val instance = examDay(it, months)
            sendNotification(DateUtils.daysBetween(Date(), instance.time).toInt())

            // The next reminder is lead days before the exam day a month on.
            val remindTime = examDay(it, months + 1).apply {
                // For example, with a monthlyReminder of 3 and the following exam day on the 10th,
                // the next run is set for the 7th of that month at the saved hour and minute.
                add(Calendar.DAY_OF_MONTH, -it.monthlyReminder)
            }
            AppLogger.log("预算的时间：${remindTime.time}")

            //创建下一次定时任务
            val time = remindTime.time.time -System.currentTimeMillis()

            // The exam day just announced is recorded as history with a 1-based month. The history
            // screen hides it until that day begins.
            val  historyTimeBean = BreastHistoryTimeBean()
            historyTimeBean.id = historyTimeBean.incrementaID()
            historyTimeBean.year = instance.get(Calendar.YEAR)
            historyTimeBean.month = instance.get(Calendar.MONTH)+1
            historyTimeBean.day = instance.get(Calendar.DAY_OF_MONTH)


            AppLogger.log("保存提醒的时间：$it")
            historyTimeBean.save()


            // The new request is tagged Breast, so every run in this chain can be found or
            // cancelled by that tag.
            val timedTaskWork = OneTimeWorkRequest.Builder(BreastTimedTaskWork::class.java)
                .setInitialDelay(time, TimeUnit.MILLISECONDS).addTag("Breast")
                .build()
            WorkManager.getInstance().enqueue(timedTaskWork)

        }


    }catch (e:Exception){
        e.printStackTrace()

    }


        // Success is returned even after a caught exception, so WorkManager does not retry a
        // failed run.
        return Result.success()
    }

    companion object {
        /** The saved exam day of [record], [months] months on, at its reminder time. */
        fun examDay(record: BreastDetectionRecordEntity, months: Int): Calendar = Calendar.getInstance().apply {
            // clear() resets every field, so seconds and milliseconds are zero and the result is
            // exactly the saved hour and minute.
            clear()
            set(record.year, record.month - 1, record.day, record.hour, record.minute)
            // Calendar.add pins the day of month: a saved 31st moved one month into a 30-day month
            // becomes the 30th.
            add(Calendar.MONTH, months)
        }

        /** How many months after [record]'s saved day its exam day falls (today or later). */
        fun examMonths(record: BreastDetectionRecordEntity): Int =
            generateSequence(0) { it + 1 }.first { DateUtils.daysBetween(Date(), examDay(record, it).time) >= 0 }
    }

}
