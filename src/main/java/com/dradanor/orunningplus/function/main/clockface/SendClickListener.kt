package com.dradanor.orunningplus.function.main.clockface

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.common.dial.utils.DialViewUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.manager.DeviceManager
import kotlinx.android.synthetic.main.activity_custom_clock_face.*

/**
 * Sends the picked photo as the watch's dial background: the photo is scaled to the watch's screen
 * and sent with the place of the time; progress and the result come back as events.
 */
class SendClickListener(private val activity: CustomClockFaceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.sending) return
        val photo = BitmapFactory.decodeFile(activity.compressPath)
        if (activity.compressPath.isEmpty() || photo == null) {
            activity.showToast(activity.getString(R.string.please_select))
            return
        }
        val info = DialLists.watchDialInfo()
        val width = if (info.dialWidth > 0) info.dialWidth else photo.width
        val height = if (info.dialHeight > 0) info.dialHeight else photo.height
        val background = Bitmap.createScaledBitmap(photo, width, height, true)
        val file = DialViewUtils.saveBitmap(background, DialStorage.dialDir.absolutePath, "custom_${System.currentTimeMillis()}")
        activity.sending = true
        activity.adb_send.visibility = View.VISIBLE
        activity.adb_send.progress = 0
        DeviceManager.getInstance().sendDialBackground(file.absolutePath, activity.selectedIndex)
    }
}
