package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Tuesday on the new plan's day row: picks it as a running day or drops it again; a picked day shows
 * the check mark.
 */
class RepeatTueClickListener(private val activity: InitializeRunningActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val picked = !activity.mBitList.remove(1)
        if (picked) activity.mBitList.add(1)
        activity.isRepeatSelected = activity.mBitList.isNotEmpty()
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (picked) checked else null, null)
    }
}
