package com.dradanor.orunningplus.function.help

import android.content.Intent
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.utils.ColorUtils

/**
 * FAQ row: opens the FAQ page (remote config "faq_url") under the FAQ title, which makes the web
 * screen offer the problem report when it is left.
 */
class FaqClickListener(private val activity: HelpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(DialStorage.KEY_URL, ColorUtils.formatUrl(OSportApplciation.getRemoteConfig().getString("faq_url")))
        intent.putExtra("activity_action_title", activity.getString(R.string.faq))
        activity.startActivity(intent)
    }
}
