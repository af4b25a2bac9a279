package com.dradanor.orunningplus.function.weeklyNewspaper

import android.view.View
import androidx.viewpager.widget.ViewPager

class WeeklyDepthPageTransformer : ViewPager.PageTransformer {

    /**
     * Position is relative to the current page: 0 is centered, -1 is one page left, 1 is one page
     * right.
     */
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.alpha = 0f
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.alpha = 1f
            // Resets values a page may keep from an earlier pass through the right-hand branch.
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.alpha = 1 - position
            // Counteract the default slide transition
            page.translationX = pageWidth * -position
            // Scale the page down (between MIN_SCALE and 1)
            val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)))
            // At position 0.5 the page has alpha 0.5 and scale 0.75 + 0.25 * 0.5 = 0.875, shifted
            // back by half its width.
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.alpha = 0f
        }
    }
    companion object {
        /**
         * Smallest scale, reached as a page arrives from the right edge.
         */
        private const val MIN_SCALE = 0.75f
    }
}
