package com.dradanor.orunningplus.function.welcome.connect

import android.view.View
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity

/**
 * Skip on the wizard's device page: no watch to connect, so the wizard ends without its last page
 * (shown only once a watch is connected, ConnectDeviceFragment.onResume) and its sync screen.
 */
class SkinConnClickListener(private val fragment: ConnectDeviceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as BaseActivity).startToNewTask(MainActivity::class.java)
    }
}
