package com.dradanor.orunningplus.function.welcome.goal

import android.view.View

/**
 * Back arrow of the calorie goal page: the wizard's previous page.
 */
class PreviousClickListener(private val fragment: GoalsCaloricesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
