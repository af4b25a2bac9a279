package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter

/** A colour of the elements' values was picked (main or element page): the dials take it. */
class ColorItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                             private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (fragment.activity as DialDesignActivity).applyScaleItem(select(list, adapter, position))
    }
}

/** Marks the choice at [position] alone and gives it. */
fun select(list: List<DialColorItem>, adapter: BaseQuickAdapter<*, *>, position: Int): DialColorItem {
    list.forEach { it.isSelected = false }
    list[position].isSelected = true
    adapter.notifyDataSetChanged()
    return list[position]
}

/** [change] made to the dial being designed and to every dial of the picker, which shows it. */
fun DialDesignActivity.applyToDials(change: (DialConfig) -> Unit) {
    (mPresenter.getDialItems() + listOfNotNull(currentItem)).distinct().forEach(change)
    scrollPickerAdapter?.notifyDataSetChanged()
}
