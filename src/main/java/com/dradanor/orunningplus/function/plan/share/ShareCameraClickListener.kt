package com.dradanor.orunningplus.function.plan.share

import android.view.View
import com.dradanor.orunningplus.utils.ResourceHelper

/**
 * The toolbar's share button: shares a picture of the plan card as it is set up on screen.
 * [fileDirImages] is where a picture was kept before, when there is one.
 */
class ShareCameraClickListener(private val fileDirImages: Any?, private val activity: PlanShareActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        ResourceHelper.share(activity, activity)
    }
}
