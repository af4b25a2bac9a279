package com.dradanor.orunningplus.function.notification

import android.view.View
import com.dradanor.gojiactive.R
import kotlinx.android.synthetic.main.activity_notifi_manager.*

/**
 * "Turn all on" / "Turn all off": with every source on it turns them all off, otherwise all on;
 * then the label offers the other one.
 */
class SelectAllClickListener(private val activity: NotifiManagerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val open = !activity.settingsAdapter.data.all { it.isEnable }
        for (item in activity.settingsAdapter.data) {
            if (item.isEnable != open) item.onSwitch(open)
        }
        activity.settingsAdapter.notifyDataSetChanged()
        activity.ttv_selectAll.text = activity.getString(if (open) R.string.notification_all_off else R.string.notification_all_on)
    }
}
