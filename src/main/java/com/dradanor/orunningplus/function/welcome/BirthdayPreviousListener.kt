package com.dradanor.orunningplus.function.welcome

import android.view.View

/**
 * Back arrow of the birthday page: the wizard's previous page.
 */
class BirthdayPreviousListener(private val fragment: BirthdayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomPrevious2()
    }
}
