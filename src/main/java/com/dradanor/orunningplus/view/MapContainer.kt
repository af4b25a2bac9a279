/*
 * Keeps an enclosing ScrollView from taking over gestures that start inside this layout, so
 * children such as a map can be dragged.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.ScrollView

class MapContainer : RelativeLayout {
    /**
     * setScrollView must be called before touches arrive; every event except ACTION_UP disallows
     * interception, UP allows it again, and false never steals events from children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                scrollView!!.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                scrollView!!.requestDisallowInterceptTouchEvent(true)
            }
        }
        return false
    }

    private var scrollView: ScrollView? = null

    fun setScrollView(scrollView: ScrollView?) {
        this.scrollView = scrollView
    }

    constructor(context: Context?) : super(context!!)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
}
