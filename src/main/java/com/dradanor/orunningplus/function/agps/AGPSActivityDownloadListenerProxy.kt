/*
 * Receives download callbacks for AGPSActivity after setListener binds it to that activity, and
 * ignores any task whose id differs from the activity's downloadTaskId. While the matching task
 * runs or after it completes, it disposes the activity's pending subscription once. On completion
 * it passes downloadFilePath to the AGPS manager.
 */
package com.dradanor.orunningplus.function.agps

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger

class `AGPSActivity$$DownloadListenerProxy` :
    AptNormalTaskListener<DownloadTask>() {
    /**
     * Stays null until setListener runs, and every callback dereferences it with !!, so binding
     * must come first.
     */
    private var obj: AGPSActivity? = null

    override fun setListener(`object`: Any) {
        obj = `object` as AGPSActivity
    }

    override fun onTaskFail(
        task: DownloadTask?,
        e: Exception?
    ) {
        // A failure only logs; the button state and the subscription stay as they are.
        if (task?.downloadEntity?.id == obj!!.downloadTaskId) {
            AppLogger.log("下载失败！！！")
        }
    }


    override fun onTaskRunning(task: DownloadTask) {

        if (task.downloadEntity.id == obj!!.downloadTaskId) {
            // Disposal happens once, because later callbacks find the field already null.
            if (null != obj!!.subscription) {
                obj!!.subscription!!.dispose()
                obj!!.subscription = null
                AppLogger.log("取消升级监听 ")
            }
            AppLogger.log("下载进度：" + task.percent)

        }
    }

    override fun onTaskComplete(task: DownloadTask) {
        if (task.downloadEntity.id == obj!!.downloadTaskId) {
            if (null != obj!!.subscription) {
                obj!!.subscription!!.dispose()
                obj!!.subscription = null
                AppLogger.log("取消升级监听 ")
            }
            AppLogger.log("下载成功！！！")
            AppLogger.log("下载成功  -》文件路径：" + obj!!.downloadFilePath)

            var manager = DeviceManager.agpsManager()
            // Passes the finished download's path to the AGPS manager for the later push.
            manager.updateFile(obj!!.downloadFilePath)
        }

    }
}
