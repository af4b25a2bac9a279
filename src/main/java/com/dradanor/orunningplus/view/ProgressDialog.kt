package com.dradanor.orunningplus.view

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The progress of a long step (a dial sent to the watch): a bar and its text, in the builder's colour. */
class ProgressDialog(context: Context, builder: Builder) : Dialog(context) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        progressTintList = ColorStateList.valueOf(builder.color)
    }
    private val text = TextView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(text)
        })
    }

    /** Shows [progress] percent with [label]; the dialog opens on the first update. */
    fun updateProgress(progress: Int, label: String, cancelable: Boolean) {
        bar.progress = progress
        text.text = label
        setCancelable(cancelable)
        if (!isShowing) show()
    }

    class Builder(val context: Context) {
        var color = 0
    }
}
