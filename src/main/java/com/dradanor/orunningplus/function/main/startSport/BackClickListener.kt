package com.dradanor.orunningplus.function.main.startSport

import android.app.Activity
import android.view.View

/**
 * The toolbar's back arrow: closes the screen without saving.
 */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
