package com.dradanor.orunningplus.function.welcome

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.utils.LocaleUtils

/**
 * The policy's name in the consent text: opens the policy page shipped with the app, in the
 * language of the app when there is a page for it, else in English.
 */
class PrivacyPolicyClickSpan(private val activity: PrivacyPolicyActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val language = LocaleUtils.current().language
        val folder = if (activity.assets.list("html")?.contains(language) == true) language else "en"
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra(DialStorage.KEY_URL, "file:///android_asset/html/$folder/privacy_policy.htm")
                .putExtra("activity_action_title", activity.getString(R.string.settings_privacy_policy))
        )
    }
}
