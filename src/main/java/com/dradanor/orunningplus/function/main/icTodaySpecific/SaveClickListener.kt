package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpHelper
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the cards left on the page as a mask (code n is bit n-1) under the key the page reads
 * once the user has chosen (HOME_FIRST_ENTRY): HOME_FUNCTION_DEFAUL for a watch that reports no
 * functions of its own, google_dirve_syn_every_day otherwise; tells the page (MAIN_CARD_CHAGE)
 * and closes.
 */
class SaveClickListener(private val activity: ManagerSpecificActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        var mask = 0
        for (code in activity.list) {
            if (code > 0) mask = activity.withBit(true, code - 1, mask)
        }
        val key = if (activity.deviceFunction == ManagerSpecificActivity.DEFAULT_MODE) "HOME_FUNCTION_DEFAUL" else "google_dirve_syn_every_day"
        SpHelper.put(key, mask)
        SpHelper.put("HOME_FIRST_ENTRY", true)
        EventBus.getDefault().post(MessageEvent("MAIN_CARD_CHAGE"))
        activity.finish()
    }
}
