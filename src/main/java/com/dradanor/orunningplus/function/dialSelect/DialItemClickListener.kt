package com.dradanor.orunningplus.function.dialSelect

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.bean.ZdDialModel
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * One of the user's custom dials was tapped: its picture is sent to the watch as the dial.
 */
object DialItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val model = adapter?.getItem(position) as? ZdDialModel ?: return
        DeviceManager.getInstance().sendDialFile(model.previewImgPath)
    }
}
