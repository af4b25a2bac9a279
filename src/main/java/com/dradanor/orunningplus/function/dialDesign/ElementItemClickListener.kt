package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.function.dialDesignRound.DialDesignRoundActivity

/**
 * An element of a designer's grid (main or element page) was tapped: a shown one leaves the dial,
 * another one joins it while the dial has room; the designer's dials then show the elements.
 */
class ElementItemClickListener(private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val items = adapter?.data?.filterIsInstance<DialElementItem>() ?: return
        val item = items[position]
        val round = fragment.activity as? DialDesignRoundActivity
        val square = fragment.activity as? DialDesignActivity
        val dial = round?.dialDesignItem ?: square?.currentItem ?: return
        val shown = item.isSelected || item.isFixed
        if (!shown && items.count { it.isSelected || it.isFixed } >= dial.customMaxElements) return
        item.isSelected = !shown
        item.isFixed = false
        adapter.notifyDataSetChanged()
        val elements = items.filter { it.isSelected || it.isFixed }
        square?.updateDialElements(elements)
        round?.setDialElements(elements)
    }
}
