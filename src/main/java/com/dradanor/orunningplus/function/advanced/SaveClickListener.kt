package com.dradanor.orunningplus.function.advanced

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import kotlinx.android.synthetic.main.activity_reminder_set.*

/** Save: stores the reminder as shown, sends it to the watch and closes the page. */
class SaveClickListener(private val activity: ReminderSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DeviceManager.getInstance().isConnected()) {
            activity.showToast(activity.getString(R.string.device_state_not_conn))
            return
        }
        saveReminder(activity)
        activity.finish()
    }
}

/**
 * The reminder of the page's RemindType as the page shows it (switch, "HH:mm" start and end, the
 * interval in minutes when the page shows one, every day), stored in place of the watch's previous
 * one of that type and sent to the watch.
 */
internal fun saveReminder(activity: ReminderSetActivity): RemindBean {
    val type = activity.intent.getIntExtra("RemindType", 0)
    val mac = UserManager.getInstance().getDeviceInfo().bleAddress
    val start = activity.tv_time_start.text.split(":")
    val end = activity.tv_time_end.text.split(":")
    val interval = if (activity.rl_interval.visibility == View.VISIBLE)
        activity.tv_time_interval.text.split(" ").first().trim().toIntOrNull() else null
    val bean = RemindBean(
        bleMac = mac,
        remind = true,
        type = type,
        open = activity.tb_time_setting_switch.isChecked,
        startHour = start.getOrNull(0)?.trim()?.toIntOrNull() ?: 0,
        startMinute = start.getOrNull(1)?.trim()?.toIntOrNull() ?: 0,
        endHour = end.getOrNull(0)?.trim()?.toIntOrNull() ?: 0,
        endMinute = end.getOrNull(1)?.trim()?.toIntOrNull() ?: 0,
        repeat = "1111111",
        Interval = interval
    )
    RemindBean().delete {
        equalTo("bleMac", mac)
        equalTo("remind", true)
        equalTo("type", type)
    }
    bean.save()
    DeviceManager.getInstance().updateReminds(listOf(bean))
    return bean
}
