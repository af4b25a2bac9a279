package com.dradanor.orunningplus.function.welcome.goal

import android.view.View

/**
 * Back arrow of the distance goal page: the wizard's previous page.
 */
class DistancePreviousClickListener(private val fragment: GoalsDistanceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
