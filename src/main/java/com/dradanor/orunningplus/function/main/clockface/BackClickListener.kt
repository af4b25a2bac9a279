package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment

/**
 * Leaves the dial screen, unless a dial is being sent to the watch.
 */
class BackClickListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (DialListScreens.isSending(fragment)) {
            fragment.showToast(fragment.getString(R.string.dial_send_ing))
        } else {
            fragment.activity?.finish()
        }
    }
}
