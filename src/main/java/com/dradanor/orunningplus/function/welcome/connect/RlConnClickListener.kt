package com.dradanor.orunningplus.function.welcome.connect

import android.view.View
import com.dradanor.orunningplus.function.connect.ConnectActivity

/** Connect a watch, on the wizard's device page: the scan screen opens over the wizard. */
class RlConnClickListener(private val fragment: ConnectDeviceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startTo(ConnectActivity::class.java)
    }
}
