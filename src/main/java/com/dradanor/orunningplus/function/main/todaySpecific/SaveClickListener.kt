package com.dradanor.orunningplus.function.main.todaySpecific

import android.view.View
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.SpecificSettings
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the cards left on the home page as the card choice (SpecificSettings; codes 1-5 are
 * bits 0-4, 7 bit 6, 8 bit 7; the cycle card, code 6, follows women's health), tells the home
 * page (MAIN_CARD_CHAGE) and closes.
 */
class SaveClickListener(private val activity: ManagerSpecificActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        var mask = 0
        for (code in activity.mEnabledMotionList) {
            mask = when (code) {
                in 1..5, 7, 8 -> activity.setBit(true, code - 1, mask)
                else -> mask
            }
        }
        SpecificSettings.setEnableFlags(mask)
        EventBus.getDefault().post(MessageEvent("MAIN_CARD_CHAGE"))
        activity.finish()
    }
}
