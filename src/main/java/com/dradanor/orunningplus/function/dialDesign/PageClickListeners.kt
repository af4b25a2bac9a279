package com.dradanor.orunningplus.function.dialDesign

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.dradanor.orunningplus.event.DialDesignEvent
import com.dradanor.orunningplus.function.dialBg.DialBgActivity
import com.dradanor.orunningplus.function.dialDesignRound.MainFragment as RoundMainFragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import org.greenrobot.eventbus.EventBus

/** A designer's main page opens its scale page (page 2), once its dial is loaded and takes a scale. */
class ScaleClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val open = when (fragment) {
            is MainFragment -> fragment.hasLoaded && fragment.isCustomDial
            is RoundMainFragment -> fragment.stateReady && fragment.scaleEnabled
            else -> false
        }
        if (open) EventBus.getDefault().post(DialDesignEvent(2))
    }
}

/** A designer's main page opens its wallpaper page (page 1), once its dial is loaded. */
class WallpaperClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ((fragment as? MainFragment)?.hasLoaded ?: (fragment as RoundMainFragment).stateReady) EventBus.getDefault().post(DialDesignEvent(1))
    }
}

/** The wallpaper is a photo: taken or picked from the phone's gallery, it comes back to the page. */
class CameraClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .selectionMode(PictureConfig.SINGLE)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}

/** The wallpaper is one of the app's dial backgrounds: the picker answers the designer (result 10). */
class PhotoClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().startActivityForResult(Intent(fragment.requireContext(), DialBgActivity::class.java), 10)
    }
}
