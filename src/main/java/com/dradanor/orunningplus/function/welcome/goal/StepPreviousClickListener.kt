package com.dradanor.orunningplus.function.welcome.goal

import android.view.View

/**
 * Back arrow of the step goal page: the wizard's previous page.
 */
class StepPreviousClickListener(private val fragment: GoalsStepFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
