package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.manager.DeviceManager

/** Save: stores the alarm, sends the watch its alarms and closes the page (watch linked only). */
class SaveClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
            return
        }
        if (activity.mPresenter.save()) activity.finish()
    }
}
