package com.dradanor.orunningplus.function.main.remind

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.delete

/** Save: stores the alarm, sends the watch its alarms and closes the page (watch linked only). */
class SaveClickListener(private val activity: AddRemindActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
            return
        }
        // the stored reminder that the page edits is replaced by the saved one
        activity.intent.getParcelableExtra<RemindBean>("remind")?.let { remindBean ->
            RemindBean().delete {
                equalTo("bleMac", remindBean.bleMac)
                equalTo("remind", false)
                equalTo("type", remindBean.type)
                equalTo("startHour", remindBean.startHour)
                equalTo("startMinute", remindBean.startMinute)
                equalTo("repeat", remindBean.repeat)
            }
        }
        if (activity.mPresenter.save()) activity.finish()
    }
}
