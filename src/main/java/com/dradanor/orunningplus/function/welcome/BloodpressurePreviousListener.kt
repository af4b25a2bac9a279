package com.dradanor.orunningplus.function.welcome

import android.view.View

/**
 * Back arrow of the blood pressure page: the wizard's previous page.
 */
class BloodpressurePreviousListener(private val fragment: BloodpressureFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
