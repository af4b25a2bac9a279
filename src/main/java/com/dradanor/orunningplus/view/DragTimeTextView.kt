package com.dradanor.orunningplus.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The time shown over a custom watch face photo. The user drags it up or down; on release it
 * settles on the nearest of three places (0 top, 1 middle, 2 bottom of its parent), which the
 * listener is told.
 */
class DragTimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnTimeDirectionListener {
        fun onTimeDirection(direction: Int)
    }

    private var listener: OnTimeDirectionListener? = null
    private var downY = 0f
    var direction = 0
        private set

    fun setTimeTextDirectionListener(listener: OnTimeDirectionListener) {
        this.listener = listener
    }

    /** Puts the time on its current place and lets the user move it. */
    @SuppressLint("ClickableViewAccessibility")
    fun setLayout() {
        moveTo(direction)
        setOnTouchListener { _, event -> drag(event) }
    }

    private fun room(): Float = ((parent as? View)?.height ?: 0) - height.toFloat()

    private fun moveTo(place: Int) {
        direction = place
        translationY = room().coerceAtLeast(0f) * place / 2f - top
    }

    private fun drag(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY - translationY
            MotionEvent.ACTION_MOVE -> translationY = event.rawY - downY
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val room = room()
                val place = if (room <= 0f) 0 else Math.round((top + translationY) / room * 2).coerceIn(0, 2)
                moveTo(place)
                listener?.onTimeDirection(place)
            }
        }
        return true
    }
}
