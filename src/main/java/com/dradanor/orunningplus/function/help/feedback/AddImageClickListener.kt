package com.dradanor.orunningplus.function.help.feedback

import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Adds pictures to the report: opens the gallery for up to 9 images; the pick comes back to
 * FeedBackActivity.onActivityResult under PictureConfig.CHOOSE_REQUEST.
 */
class AddImageClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())
            .maxSelectNum(9)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
