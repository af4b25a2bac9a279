package com.dradanor.orunningplus.function.welcome.connect

import android.view.View
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.connect.SyncLoadingActivity

/**
 * The wizard's last page: the sync screen opens in place of the wizard; once the watch's records
 * are in, it goes on to the hands setup (pointer watches) or the main screen.
 */
class ConnectSuccessClickListener(private val fragment: ConnectSuccessFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as BaseActivity).startToNewTask(SyncLoadingActivity::class.java)
    }
}
