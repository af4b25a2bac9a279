package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.fragment_distance.*
import kotlin.math.roundToInt

/**
 * Distance wheel of the distance goal page: keeps the picked distance.
 */
class DistanceWheelListener(
    private val fragment: GoalsDistanceFragment,
    private val distances: List<String>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        fragment.readDistance(distances[index])
    }
}

/**
 * Keeps the distance goal in kilometres to the tenth: a distance shown in miles (unit wheel at 1)
 * is turned into kilometres, 5.0 miles into 8.0 km.
 */
internal fun GoalsDistanceFragment.readDistance(shown: String) {
    val miles = wv_two.currentItem == 1
    defaultDistance = if (miles) (shown.toFloat() / KM_TO_MILES * 10).roundToInt() / 10f else shown.toFloat()
}

private const val KM_TO_MILES = 0.6213712f
