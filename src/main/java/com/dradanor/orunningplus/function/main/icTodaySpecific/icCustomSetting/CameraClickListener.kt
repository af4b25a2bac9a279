/*
 * While a device is connected, this click handler posts an OPEN_CAMERA device message on the event
 * bus and then opens any image-capture app. Otherwise it only shows a toast.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.config.DeviceMessage
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.DeviceManager
import org.greenrobot.eventbus.EventBus

/**
 * Remote camera row: tells the linked watch to act as the shutter and opens the phone's camera.
 */
class CameraClickListener(private val activity: WatchSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a connection, neither the message is posted nor the camera opened.
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
            return
        }
        EventBus.getDefault().post(MessageEvent(DeviceMessage.DEVICE_MESSAGE, "OPEN_CAMERA"))
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity skips the launch on phones with no camera app, where startActivity would
        // throw ActivityNotFoundException.
        if (camera.resolveActivity(activity.packageManager) != null) activity.startActivity(camera)
    }
}
