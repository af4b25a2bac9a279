package com.dradanor.orunningplus.function.main.todaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.welcome.PermissionActivity

/**
 * Opens the permission explanations (shown while the page has no data to show).
 */
class PermissionClickListener(private val fragment: TodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent(context, PermissionActivity::class.java)
        fragment.startActivity(intent)
    }
}
