/*
 * Serves a fixed list of already-built fragments to a pager. The count is the list size, and
 * getItem returns the entry at that index, so a position always gets the same fragment instance.
 */
package com.dradanor.orunningplus.function.welcome

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class InitUserInfoAdapter(fm: FragmentManager, datas: List<Fragment>) : FragmentStatePagerAdapter(fm) {

    lateinit var mFragmentList: List<Fragment>

    init {
        mFragmentList = datas
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    /**
     * Both overrides only delegate to FragmentStatePagerAdapter.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
