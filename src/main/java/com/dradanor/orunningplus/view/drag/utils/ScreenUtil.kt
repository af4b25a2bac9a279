package com.dradanor.orunningplus.view.drag.utils

import android.content.Context

object ScreenUtil {
    /** [dp] in pixels of the screen, rounded, e.g. 13 dp at density 3.0 gives 39 px. */
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
