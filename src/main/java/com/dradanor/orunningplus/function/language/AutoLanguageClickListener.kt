package com.dradanor.orunningplus.function.language

import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.utils.SpHelper

/** "Automatic": the app follows the phone's language again. */
class AutoLanguageClickListener(private val activity: LanguageSetActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        chooseLanguage(activity, "auto")
    }
}

/**
 * Stores the language (a tag, or "auto") and, when it changed, starts the app again from its
 * launcher screen so every screen shows it.
 */
internal fun chooseLanguage(activity: LanguageSetActivity, language: String) {
    if (SpHelper.getString("APP_LANGUAGE", "auto") == language) {
        activity.finish()
        return
    }
    SpHelper.put("APP_LANGUAGE", language)
    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(intent)
}
