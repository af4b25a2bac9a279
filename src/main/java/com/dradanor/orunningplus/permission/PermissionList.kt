package com.dradanor.orunningplus.permission

import com.dradanor.orunningplus.config.PermissionConfig

/**
 * The permissions the main screen and the diagnostics page check: all the watch needs.
 */
object PermissionList {
    val permissions: Array<String> = PermissionConfig.PERMISSIONS
}
