package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_distance.*

/**
 * Unit wheel of the distance goal page (0 km, 1 miles): the distance shown is read again in the
 * new unit.
 */
class DistanceUnitWheelListener(
    private val distances: List<String>,
    private val fragment: GoalsDistanceFragment
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.readDistance(distances[fragment.wv_one.currentItem])
    }
}
