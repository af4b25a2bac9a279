package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Opens the gallery to pick the photo of the custom watch face; a compressed copy comes back to
 * the screen's onActivityResult.
 */
class PhotoPickClickListener(private val activity: CustomClockFaceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.sending) return
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .compress(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
