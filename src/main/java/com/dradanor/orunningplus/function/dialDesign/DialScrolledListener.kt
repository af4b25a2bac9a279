package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import com.dradanor.orunningplus.view.DialCustomView
import com.dradanor.orunningplus.view.scrollPickerView.adapter.ScrollPickerAdapter

/** The dial in the middle of the square designer's picker is the one designed and pushed. */
class DialScrolledListener(private val activity: DialDesignActivity) : ScrollPickerAdapter.OnScrollListener {
    override fun onScrolled(currentItemView: View) {
        activity.dialCustomView = currentItemView as DialCustomView
        activity.currentItem = currentItemView.tag as DialConfig
    }
}
