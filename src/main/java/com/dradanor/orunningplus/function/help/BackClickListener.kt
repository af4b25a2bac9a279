package com.dradanor.orunningplus.function.help

import android.view.View

/** Back arrow of the help screen: closes it. */
class BackClickListener(private val activity: HelpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
