/*
 * Routes Aria download callbacks for dial files back to the ClockFaceFragment it is bound to.
 * setListener must run before any callback, since every callback reads the lateinit obj. Tasks
 * whose entity id differs from the fragment's downloadTaskId are ignored. A failure disposes the
 * timer and posts DIAL_SEND_END with false, and a completed download sends the file path to
 * DeviceManager.sendDialFile.
 */
package com.dradanor.orunningplus.function.main.clockface

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger
import org.greenrobot.eventbus.EventBus

class `ClockFaceFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {

    private lateinit var obj: ClockFaceFragment

    override fun setListener(listener: Any) {
        obj = listener as ClockFaceFragment
    }

    override fun onTaskStart(task: DownloadTask) {
        if (task.downloadEntity.id == obj.downloadTaskId)
            AppLogger.log("onTaskStart  ${obj.isSending} ${task.filePath}  ${task.key}")
    }

    /**
     * Running reports repeat. The first one disposes the timer, later ones find it null, and the
     * percent is only logged.
     */
    override fun onTaskRunning(task : DownloadTask){
        if (task.downloadEntity.id == obj.downloadTaskId) {
            obj.timerDisposable?.run {
                dispose()
                obj.timerDisposable = null
                AppLogger.log("取消升级监听 ")
            }
            val percent = task.percent
            AppLogger.log("表盘文件下载进度 $percent  ")
        }
    }

    override fun onTaskFail(task : DownloadTask, e : Exception?) {
        if (task.downloadEntity.id == obj.downloadTaskId) {
            AppLogger.log("--- 表盘下载失败  DIAL_SEND_END  false")
            obj.timerDisposable?.dispose()
            obj.timerDisposable = null
            EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
        }
    }

    override fun onTaskComplete(task : DownloadTask) {
        if (task.downloadEntity.id == obj.downloadTaskId) {
            AppLogger.log("表盘下载完成  ${obj.isSending} ${task.filePath}  ${task.key}")
            obj.timerDisposable?.run {
                dispose()
                obj.timerDisposable = null
                AppLogger.log(" com 取消升级监听 ")
            }
            DeviceManager.getInstance().sendDialFile(task.filePath)
        }
    }
}
