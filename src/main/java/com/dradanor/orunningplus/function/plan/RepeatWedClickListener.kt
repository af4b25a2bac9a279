package com.dradanor.orunningplus.function.plan

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * Wednesday on the new plan's day row: picks it as a running day or drops it again; a picked day shows
 * the check mark.
 */
class RepeatWedClickListener(private val activity: InitializeRunningActivity, private val checked: Drawable) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val picked = !activity.mBitList.remove(2)
        if (picked) activity.mBitList.add(2)
        activity.isRepeatSelected = activity.mBitList.isNotEmpty()
        (v as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, if (picked) checked else null, null)
    }
}
