/*
 * A ViewPager whose swipe paging is off while noScroll is true, the default; setNoScroll(false)
 * restores normal swiping.
 */
package com.dradanor.orunningplus.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 *
 * @ClassName NoScrollViewPager
 */
class NoScrollViewPager: ViewPager {
    private var noScroll = true

    constructor(context: Context) : super(context) {}


    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false here and from onInterceptTouchEvent passes touches on to the pages and
        // the parent, while setCurrentItem still changes pages from code.
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 不拦截触摸事件
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    /**
     * These overrides only delegate to ViewPager.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }
}
