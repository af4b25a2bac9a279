package com.dradanor.orunningplus.function.dialDesignRound

import android.view.View
import android.view.ViewGroup
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.view.CircleDialCustomView
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter

/** The dial in the middle of the round designer's picker is the one designed and pushed. */
class DialScrolledListener(private val activity: DialDesignRoundActivity) : ScrollPickerAdapter.OnScrollListener {
    override fun onScrolled(currentItemView: View) {
        val config = currentItemView.tag as DialConfig
        activity.customDialView = (currentItemView as ViewGroup).getChildAt(0) as CircleDialCustomView
        activity.dialDesignItem = config
        activity.selectedIndex = activity.mPresenter.dialConfigs().indexOf(config)
    }
}
