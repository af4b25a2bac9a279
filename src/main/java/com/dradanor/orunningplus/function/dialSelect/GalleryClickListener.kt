package com.dradanor.orunningplus.function.dialSelect

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.main.clockface.CustomClockFaceActivity

/**
 * Makes the dial from a photo of the user's gallery.
 */
class GalleryClickListener(private val activity: DialCustomActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, CustomClockFaceActivity::class.java))
    }
}
