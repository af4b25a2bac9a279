package com.dradanor.orunningplus.view

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The spinner a screen shows while it waits (one at a time): getInstance(context) gives the
 * current one, made for that screen; setInstance(null) lets the next screen make its own.
 */
class LoadingDialog private constructor(context: Context) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    companion object {
        private var instance: LoadingDialog? = null

        @JvmStatic
        fun getInstance(context: Context): LoadingDialog = instance ?: LoadingDialog(context).also { instance = it }

        @JvmStatic
        fun setInstance(dialog: LoadingDialog?) {
            instance = dialog
        }
    }
}
