/*
 * When WorkManager runs this job, it moves the shared BleService instance into the foreground with
 * that service's notification, then reports success.
 */
package com.dradanor.orunningplus.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dradanor.orunningplus.utils.AppLogger

/**
 * @Description 下载异步Worker
 */
class DownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        AppLogger.log("输出doWork2+" + BleService.instance.appNameResId + "+" + BleService.instance.getNotification())
        // The app-name resource id is reused as the id argument of startForeground.
        BleService.instance.startForeground(BleService.instance.appNameResId, BleService.instance.getNotification())
        return Result.success()
    }
}
