package com.dradanor.orunningplus.function.breast

import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dradanor.orunningplus.bean.BreastDetectionRecordEntity
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.save
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Save on the breast detection screen: stores the record as the only one and, while the reminder
 * is on, plans its first notification (the chosen day, a past one a month on at a time, at the
 * chosen time, as many days before as "remind before" says; at once when that moment has passed).
 * Turning it off cancels the plan.
 */
class SaveClickListener(private val activity: BreastDetectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val record = activity.record
        record.isOpen = activity.reminderEnabled
        if (record.id == 0L) record.id = record.incrementaID()
        BreastDetectionRecordEntity().deleteAll()
        record.save()
        val workManager = WorkManager.getInstance(activity.applicationContext)
        workManager.cancelAllWorkByTag(TAG)
        if (record.isOpen) {
            val delay = firstReminder(record).timeInMillis - System.currentTimeMillis()
            workManager.enqueue(
                OneTimeWorkRequest.Builder(BreastTimedTaskWork::class.java)
                    .setInitialDelay(delay.coerceAtLeast(0), TimeUnit.MILLISECONDS)
                    .addTag(TAG)
                    .build()
            )
        }
        activity.finish()
    }

    companion object {
        /** The tag the reminder's work is enqueued under, as the worker re-enqueues itself. */
        const val TAG = "Breast"

        /**
         * When the first reminder of [record] is due: lead days before the exam day, a past exam
         * day a month on at a time until it is today or later, as BreastTimedTaskWork does.
         */
        fun firstReminder(record: BreastDetectionRecordEntity): Calendar =
            BreastTimedTaskWork.examDay(record, BreastTimedTaskWork.examMonths(record))
                .apply { add(Calendar.DAY_OF_MONTH, -record.monthlyReminder) }
    }
}
