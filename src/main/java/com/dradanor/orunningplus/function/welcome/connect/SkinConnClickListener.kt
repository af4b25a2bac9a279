package com.dradanor.orunningplus.function.welcome.connect

import android.view.View

/** Skip on the wizard's device page: the wizard goes on without a watch. */
class SkinConnClickListener(private val fragment: ConnectDeviceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWelecomNext()
    }
}
