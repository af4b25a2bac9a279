package com.dradanor.orunningplus.function.details.sportDetails

import android.view.View
import com.dradanor.orunningplus.utils.ResourceHelper

/** Shares a picture of the workout detail screen. */
class ShareClickListener(private val activity: SportDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ResourceHelper.share(activity, activity)
    }
}
