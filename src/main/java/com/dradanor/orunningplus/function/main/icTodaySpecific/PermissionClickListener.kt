package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.welcome.PermissionActivity

/**
 * Opens the permission explanations (the blinking icon shows while one is missing).
 */
class PermissionClickListener(private val fragment: IcTodaySpecificFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        val intent = Intent(context, PermissionActivity::class.java)
        fragment.startActivity(intent)
    }
}
