/*
 * Pages through a fixed list of views supplied at construction. Each page object is the view
 * itself: it is added to the container when instantiated and removed when destroyed, so
 * isViewFromObject matches by identity.
 */
package com.dradanor.orunningplus.function.weeklyNewspaper

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class WeeklyPager(myViewList: List<View>) : PagerAdapter() {
    private val myViewList: List<View>
    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(myViewList[position])
    }

    override fun getCount(): Int {
        return myViewList.size
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        container.addView(myViewList[position])
        Log.d(
            TAG,
            "instantiateItem: " + myViewList[position]
        )
        return myViewList[position]
    }

    /**
     * Position 0 is titled "1", position 1 is titled "2", and every later position is titled "3".
     */
    override fun getPageTitle(position: Int): CharSequence {
        when (position) {
            0 -> return "1"
            1 -> return "2"
            else -> return "3"
        }
    }

    override fun isViewFromObject(
        view: View,
        o: Any
    ): Boolean {
        return view === o
    }

    companion object {
        private const val TAG = "MyPager"
    }

    init {
        this.myViewList = myViewList
    }
}
