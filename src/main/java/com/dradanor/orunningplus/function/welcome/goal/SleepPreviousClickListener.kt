package com.dradanor.orunningplus.function.welcome.goal

import android.view.View

/**
 * Back arrow of the sleep goal page: the wizard's previous page.
 */
class SleepPreviousClickListener(private val fragment: GoalsSleepFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
