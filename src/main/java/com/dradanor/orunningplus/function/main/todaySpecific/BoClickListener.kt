package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import android.widget.ImageView
import com.dradanor.gojiactive.R

/**
 * The blood-oxygen card has no history screen of its own: a tap folds or unfolds its chart, as
 * the card's arrow does.
 */
class BoClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.view?.findViewById<ImageView>(R.id.img_specific_po_switch)?.performClick()
    }
}
