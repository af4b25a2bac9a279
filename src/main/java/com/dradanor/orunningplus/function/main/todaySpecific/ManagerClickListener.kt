package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View

/**
 * Opens the card manager; its save posts MAIN_CARD_CHAGE and the page shows the cards kept.
 */
class ManagerClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent(context, ManagerSpecificActivity::class.java)
        fragment.startActivity(intent)
    }
}
