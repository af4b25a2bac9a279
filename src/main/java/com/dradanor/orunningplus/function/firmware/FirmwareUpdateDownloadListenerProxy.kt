/*
 * Forwards Aria download callbacks to the firmware update activity given through setListener.
 * Running downloads drive the shared bar at half of the download percent. A completed download
 * either resumes DFU or starts a normal update, and a failure posts an error event and restores
 * the check button.
 */
package com.dradanor.orunningplus.function.firmware

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.vicpin.krealmextensions.save
import kotlinx.android.synthetic.main.activity_firmware_update.*
import org.greenrobot.eventbus.EventBus

class `FirmwareUpdateActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj: FirmwareUpdateActivity? = null

    /**
     * The listener must be a FirmwareUpdateActivity; any other object makes the cast throw.
     */
    override fun setListener(o: Any) {
        obj = o as FirmwareUpdateActivity
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj!!.apply {
            AppLogger.log("下载完成   ${task!!.getFilePath()}")
            showProgress(50)
            // For an unfinished update, the file path is saved to preferences (kct flag only) and
            // to the device record before DFU starts. This lets a later restart find the file.
            if (unfinishedUpdate) {
                if (SpHelper.getBoolean("kct_device_dfu_state", false)) {
                    SpHelper.put("kct_device_dfu_file_path", task!!.getFilePath())
                }

                val deviceInfo = UserManager.getInstance().getDeviceInfo()
                deviceInfo.DFU = true
                deviceInfo.dfuFilePath = task!!.getFilePath()
                deviceInfo.save()//记录未完成升级固件
                DeviceManager.getInstance().startDfu(task!!.getFilePath())
            } else {
                startFirmwareUpdate(task!!.getFilePath())
            }
        }
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj!!.apply {
            AppLogger.log("下载失败  ")
            EventBus.getDefault().post(MessageEvent("FIRMWARE_DOWNLOAD_FILE_ERROR"))
            bt_firmware_check.isEnabled = true
            timeoutTimer.cancel()
        }
    }

    override fun onTaskRunning(task: DownloadTask?) {
        obj!!.apply {
            val percent = task!!.getPercent()
            // For example, a 60% download shows 30%, and completion jumps to 50%.
            showProgress(percent / 2)
            AppLogger.log("文件下载进度 $percent  ")
        }
    }

    override fun onTaskStart(task: DownloadTask?) {
        obj!!.apply {
            AppLogger.log("onTaskStart  ${task!!.getDownloadEntity().getId()} ${task.getFilePath()}  ${task.getKey()}")
        }
    }
}
