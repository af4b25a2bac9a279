/*
 * Shows the reminder settings as a single RemindFragment inside a NoScrollViewPager. initView adds
 * the fragment to the activity's list and attaches an adapter that reads its pages and count from
 * that list. onDestroy empties the list.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.remind.RemindFragment
import com.dradanor.orunningplus.view.NoScrollViewPager

class RemindSettingsActivity : BaseActivity() {

    override fun initView() {
        fragments.add(RemindFragment())
        val mViewPaper = findViewById<NoScrollViewPager>(R.id.nsv_main)
        mViewPaper.adapter = ViewPagerAdapter(supportFragmentManager)
        findViewById<NoScrollViewPager>(R.id.nsv_main).offscreenPageLimit = 1
    }

    /**
     * The list is created with the instance, so it exists before initView adds to it. The
     * adapter's page count and pages both come from this list.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()


    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings_remind
    }

    override fun onClick(v: View) {
    }
    override fun initData() {

    }


    override fun initInfo() {
    }

    internal inner class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemId(position: Int): Long {
            // The item ID is the position, so a new instance at the same position keeps the same
            // page tag.
            return position.toLong()
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are fetched again from the list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
