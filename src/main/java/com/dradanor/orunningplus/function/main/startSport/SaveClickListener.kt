package com.dradanor.orunningplus.function.main.startSport

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/**
 * Saves the chosen sports, in their order, as "SPORT_MODEL" (types joined by ':') and hands them
 * back to the start-sport page as the int array "result" (result code 1).
 */
class SaveClickListener(private val activity: ManagerSportActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val sports = activity.selectedSports
        if (sports.isEmpty()) {
            return
        }
        SpHelper.put("SPORT_MODEL", sports.joinToString(":"))
        activity.setResult(1, Intent().putExtra("result", sports.toIntArray()))
        activity.finish()
    }
}
