/*
 * Opens AddRemindActivity with the tapped RemindBean as the "remind" extra, but only while a
 * device is connected.
 */
package com.dradanor.orunningplus.function.main.remind

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.manager.DeviceManager

/** Tapping an alarm opens it on the add page for editing (watch linked only). */
class ItemClickListener(private val fragment: RemindFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Out-of-range positions and items that are not RemindBean are ignored without a toast.
        val remind = adapter?.data?.getOrNull(position) as? RemindBean ?: return
        if (!DeviceManager.getInstance().isConnected()) {
            // While disconnected, the toast replaces the launch.
            fragment.showToast(fragment.getString(R.string.device_state_not_conn))
            return
        }
        // putExtra with an object requires RemindBean to be Serializable or Parcelable.
        fragment.startActivity(Intent(fragment.requireContext(), AddRemindActivity::class.java).putExtra("remind", remind))
    }
}
