package com.dradanor.orunningplus.function.main.remind

import android.view.View

/** Back arrow (shown when the list has its own screen): closes that screen. */
class BackClickListener(private val fragment: RemindFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
