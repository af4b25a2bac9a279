package com.dradanor.orunningplus.function.welcome.connect

import android.view.View
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity

/** The wizard's last page: the main screen opens in place of the wizard. */
class ConnectSuccessClickListener(private val fragment: ConnectSuccessFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as BaseActivity).startToNewTask(MainActivity::class.java)
    }
}
