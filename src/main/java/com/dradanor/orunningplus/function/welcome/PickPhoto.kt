package com.dradanor.orunningplus.function.welcome

import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Opens the gallery to pick one picture; the pick comes back to the fragment's onActivityResult
 * under [requestCode].
 */
object PickPhoto {
    fun single(fragment: Fragment, requestCode: Int) {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .forResult(requestCode)
    }
}
