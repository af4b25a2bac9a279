package com.dradanor.orunningplus.function.details

import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip
import kotlinx.android.synthetic.main.activity_details.*

/**
 * The day / week / month tabs of the details screen: choosing a tab shows the page of the same
 * index.
 */
class TabStripListener(private val activity: DetailsActivity) :
    NavigationTabStrip.OnTabStripSelectedIndexListener {
    override fun onStartTabSelected(title: String?, index: Int) {
        activity.nvp_detail.currentItem = index
    }

    override fun onEndTabSelected(title: String?, index: Int) {
    }
}
