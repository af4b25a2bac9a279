package com.dradanor.orunningplus.function.welcome.goal

import android.view.View

/**
 * Next arrow of the goals page: on to the first goal, the daily steps.
 */
class GoalsNextClickListener(private val fragment: GoalsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomNext()
    }
}
