package com.dradanor.orunningplus.function.shield

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Marks the company name in the shield message as a link; the message view itself opens the
 * page (TipClickListener), so a tap on the name reaches the same listener.
 */
class CompanyLinkSpan(private val activity: Activity, private val company: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.performClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
