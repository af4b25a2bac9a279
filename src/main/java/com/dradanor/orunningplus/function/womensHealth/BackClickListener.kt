package com.dradanor.orunningplus.function.womensHealth

import android.app.Activity
import android.view.View

/**
 * Back arrow of the women's health setting screens: closes the screen.
 */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
