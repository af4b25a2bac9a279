package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.view.DragTimeTextView

/**
 * The user moved the time over the photo: the place it was dropped on is the one sent with it.
 */
class TimeDirectionListener(private val activity: CustomClockFaceActivity) : DragTimeTextView.OnTimeDirectionListener {
    override fun onTimeDirection(direction: Int) {
        activity.selectedIndex = direction
    }
}
