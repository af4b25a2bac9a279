package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import android.widget.ImageView
import com.dradanor.gojiactive.R
import com.github.mikephil.charting.charts.LineChart
import kotlin.jvm.internal.Ref

/**
 * Folds or unfolds the heart-rate chart. [expanded] holds whether
 * it shows; sleep, blood pressure, stress and weight share one.
 */
class HeartSwitchListener(private val expanded: Ref.BooleanRef, private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page = fragment.view ?: return
        expanded.element = !expanded.element
        fragment.toggleChart(!expanded.element, page.findViewById<ImageView>(R.id.img_specific_heart_switch), page.findViewById<LineChart>(R.id.lc_specific_hr))
    }
}
