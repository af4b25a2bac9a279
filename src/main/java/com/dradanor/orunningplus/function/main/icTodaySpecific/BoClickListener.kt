package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.view.View

/**
 * The blood-oxygen card has no history screen of its own: a tap reads the shown day's latest
 * reading from the store again.
 */
class BoClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.refreshBo(fragment.selectedDate)
    }
}
