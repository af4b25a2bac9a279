/*
 * Serves a fixed list of fragments as pager pages, one per entry in list order; the manager must
 * be non-null, since the !! throws on null.
 */
package com.dradanor.orunningplus.function.dialDesign

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class PagerAdapterMain(
    manager: FragmentManager?,
    fragments: List<Fragment>
) : FragmentPagerAdapter(manager!!) {

    private val fragments: List<Fragment> = fragments

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
