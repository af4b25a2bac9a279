package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import android.widget.ImageView
import com.dradanor.gojiactive.R
import kotlin.jvm.internal.Ref

/**
 * Folds or unfolds the blood-oxygen chart. [expanded] holds whether
 * it shows; sleep, blood pressure, stress and weight share one.
 */
class BloodOxygenSwitchListener(private val expanded: Ref.BooleanRef, private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page = fragment.view ?: return
        expanded.element = !expanded.element
        page.findViewById<ImageView>(R.id.img_specific_po_switch).setImageResource(if (expanded.element) R.mipmap.drop_down else R.mipmap.pull_hidden)
        page.findViewById<View>(R.id.bc_specific_bo).visibility = if (expanded.element) View.VISIBLE else View.GONE
    }
}
