/*
 * Click handler on the application settings screen that starts the Google Drive backup activity,
 * with that screen as the context.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.function.googleDrive.GoogleDirveActivity

/** Google Drive row: opens the backup screen. */
class GoogleDriveClickListener(private val activity: ApplicationSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, GoogleDirveActivity::class.java))
    }
}
