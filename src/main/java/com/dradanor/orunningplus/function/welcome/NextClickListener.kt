package com.dradanor.orunningplus.function.welcome

import android.view.View

/**
 * Next arrow of the unit page; the unit is stored as soon as it is picked.
 */
class NextClickListener(private val fragment: UnitSetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomNext()
    }
}
