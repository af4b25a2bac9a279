package com.dradanor.orunningplus.function.diagnostics

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.permission.PermissionList

/**
 * The blinking permissions icon: asks for the next thing the watch link lacks, in the order the
 * check lists them (Bluetooth, notification access, battery optimisation, the permissions, then
 * location). The page checks again when it is back in front.
 */
class PermissionClickListener(private val activity: DiagnosticsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            !activity.isBTEnabled() -> activity.checkBTState()
            !activity.isNotificationEnabled() -> activity.showNotificationDialog()
            !activity.isIgnoringBatteryOptimizations() -> activity.startActivityForResult(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)),
                BaseActivity.REQUEST_IGNORE_BATTERY_CODE
            )
            PermissionList.permissions.any { activity.checkSelfPermission(it) != android.content.pm.PackageManager.PERMISSION_GRANTED } ->
                activity.checkPermission(PermissionList.permissions)
            else -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
