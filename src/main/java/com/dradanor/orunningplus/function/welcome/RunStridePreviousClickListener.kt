package com.dradanor.orunningplus.function.welcome

import android.view.View

/**
 * Back arrow of the running stride page: the wizard's previous page.
 */
class RunStridePreviousClickListener(private val fragment: RunStrideFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
