package com.dradanor.orunningplus.function.firmware

import android.view.KeyEvent
import android.view.View

/** Back arrow of the firmware update: leaves it as the back key does (refused while sending). */
class BackClickListener(private val activity: FirmwareUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, null)
    }
}
