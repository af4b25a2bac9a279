package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.view.View
import com.dradanor.orunningplus.base.BaseFragment

/** The back arrow of a first-entry page returns to the page before it. */
class BackClickListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showWelecomPrevious2()
    }
}
