package com.dradanor.orunningplus.function.welcome

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import org.greenrobot.eventbus.EventBus

/**
 * Unit wheel of the wizard: 0 metric, 1 imperial. Heights and strides follow it (centimetres or
 * feet and inches), and the pages that show them rebuild their wheels on UPDATE_UNIT_SET.
 */
class UnitSelectListener : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        SpHelper.put("CURR_UNIT", index)
        SpHelper.put("CURR_UNIT_HEIGHT", index)
        EventBus.getDefault().post(MessageEvent("UPDATE_UNIT_SET"))
    }
}
