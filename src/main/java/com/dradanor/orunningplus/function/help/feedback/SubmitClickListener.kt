/*
 * Builds a multi-attachment send intent from the report form and lets the user choose the app that
 * sends it.
 */
package com.dradanor.orunningplus.function.help.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.utils.ThemeColorHelper
import java.io.File

/**
 * Submit: hands the problem report (and the picked images) to the user's mail app. Nothing is sent
 * while the description is empty.
 */
class SubmitClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // isBlank makes a description of only spaces count as empty.
        if (activity.findViewById<android.widget.EditText>(R.id.et_message).text.isBlank()) {
            Toast.makeText(activity, R.string.tip_describe, Toast.LENGTH_SHORT).show()
            return
        }
        val images = ArrayList<Uri>()
        for (media in activity.selectedMedia) {
            // Each picked file is shared as a content Uri under the app's FileProvider authority,
            // not as a file path.
            images.add(FileProvider.getUriForFile(activity, DialStorage.fileProviderAuthority, File(media.path)))
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_SUBJECT, " Android " + ThemeColorHelper.getAppName(activity))
        // The text goes in as a one-element CharSequence list, the form ACTION_SEND_MULTIPLE takes
        // for EXTRA_TEXT.
        intent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, arrayListOf<CharSequence>(activity.buildReport()))
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
        // Lets the chosen app read the attached content Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.help_reportproblem)))
    }
}
