package com.dradanor.orunningplus.function.help.suggestion

import android.content.Intent
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.utils.ThemeColorHelper

/** Submit: opens the user's mail app with a suggestion for this app, to be written there. */
class SubmitClickListener(private val activity: GiveSuggestionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.give_suggestion) + " " + ThemeColorHelper.getAppName(activity))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.give_suggestion)))
    }
}
