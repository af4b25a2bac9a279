/*
 * A click is ignored while the fragment has no context; otherwise the target is given by class
 * name, so the compiler does not check that the screen exists.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the heart-rate history (DetailsActivity, type 1) from the heart card.
 */
class CardClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, "com.dradanor.orunningplus.function.details.DetailsActivity")
        intent.putExtra("TodayDataType", 1)
        fragment.startActivity(intent)
    }
}
