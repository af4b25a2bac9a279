/*
 * Receives Aria download callbacks for MassiveDialFragment and reacts only to the task whose id
 * equals the fragment's downloadTaskId. When the download runs or completes, it cancels the
 * fragment's timeout subscription. On completion it passes the file to DeviceManager.sendDialFile.
 * A failed download posts DIAL_SEND_END with false, so the fragment reports an error and resets
 * its button.
 */
package com.dradanor.orunningplus.function.main.clockface

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger

import org.greenrobot.eventbus.EventBus

class `MassiveDialFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: MassiveDialFragment

    /**
     * Must run before any task callback, since obj is lateinit and is read in every handler.
     */
    override fun setListener(listener: Any?) {
        obj = listener as MassiveDialFragment
    }

    /**
     * 任务开始回调
     * @param task 任务
     */
    override fun onTaskStart(task: DownloadTask) {
        if(task.downloadEntity.id == obj.downloadTaskId){
            AppLogger.logWriter.log("onTaskStart  ${obj.isSending} ${task.filePath}  ${task.key}")
        }
    }

    /**
     * 任务完成回调
     * @param task 完成的任务
     */
    override fun onTaskComplete(task: DownloadTask) {

        if(task.downloadEntity.id == obj.downloadTaskId){
            AppLogger.logWriter.log("表盘下载完成  ${obj.isSending} ${task.filePath}  ${task.key}")

            obj.timeoutSubscription?.let { disposable->
                disposable.dispose()
               obj.timeoutSubscription = null
                AppLogger.logWriter.log(" com 取消升级监听 ")
            }

            // Starts the push to the watch; later progress and end states come back to the
            // fragment as EventBus messages.
            DeviceManager.getInstance().sendDialFile(task.filePath)
        }
    }

    /**
     * 任务失败回调
     * @param task 失败的任务
     * @param e 错误信息
     */
    override fun onTaskFail(task: DownloadTask, e: java.lang.Exception?) {
        if(task.downloadEntity.id == obj.downloadTaskId){
            AppLogger.logWriter.log("--- 表盘下载失败  DIAL_SEND_END  false")
            // Uses the same message as a failed push, so a failed download and a failed push are
            // handled in one place.
            EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
        }
    }

    /**
     * 任务运行中回调
     * @param task 运行中的任务
     */
    override fun onTaskRunning(task: DownloadTask) {
        if(task.downloadEntity.id == obj.downloadTaskId){
            obj.timeoutSubscription?.let { disposable->
                disposable.dispose()
                obj.timeoutSubscription = null
               AppLogger.logWriter.log("取消升级监听 ")
            }

            val percent = task.percent
            AppLogger.logWriter.log("表盘文件下载进度 $percent ")
        }
    }
}
