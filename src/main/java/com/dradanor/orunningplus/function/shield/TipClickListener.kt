/*
 * Opens WebViewActivity with the URL given at construction, passed as the DialStorage.KEY_URL
 * extra, so the same page loads on every tap whichever view was clicked.
 */
package com.dradanor.orunningplus.function.shield

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.web.WebViewActivity

/**
 * Opens the company's page named by the app-status file.
 */
class TipClickListener(private val activity: Activity, private val url: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra(DialStorage.KEY_URL, url))
    }
}
