package com.dradanor.orunningplus.function.welcome

import android.view.View

/**
 * Back arrow of the unit page: the wizard's previous page.
 */
class UnitPreviousClickListener(private val fragment: UnitSetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
