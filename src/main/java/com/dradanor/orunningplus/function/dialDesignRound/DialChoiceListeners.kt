package com.dradanor.orunningplus.function.dialDesignRound

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.function.dialDesign.DialColorItem
import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.DialScaleAdapter
import com.dradanor.orunningplus.function.dialDesign.select

/** A colour of the elements' values was picked (main or element page): the dials take it. */
class DialScaleClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                             private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (fragment.activity as DialDesignRoundActivity).setScaleItemDial(select(list, adapter, position))
    }
}

/** A colour was picked on the number page (the time's digits) or the hands page (the second hand). */
class ColorItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                             private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val color = select(list, adapter, position).color
        (fragment.activity as DialDesignRoundActivity).applyToDials {
            if (fragment is NumberFragment) it.numberColor = color else it.pointerSecondColor = color
        }
    }
}

/**
 * A number style (number page) or a hand style (hands page, 1-6, whose pictures [hands] holds)
 * was picked: the dials become number or pointer dials in it.
 */
class DialItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                            private val fragment: Fragment, private val hands: List<DialColorItem>? = null) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val style = select(list, adapter, position).index
        (fragment.activity as DialDesignRoundActivity).applyToDials {
            it.pointer = hands != null
            if (hands != null) it.pointerSerialImg = hands[position].index else it.itemIndex = style
            it.isNone = hands != null
        }
    }
}

/** [change] made to the dial being designed and to every dial of the picker, which shows it. */
fun DialDesignRoundActivity.applyToDials(change: (DialConfig) -> Unit) {
    (mPresenter.dialConfigs() + listOfNotNull(dialDesignItem)).distinct().forEach(change)
    findViewById<RecyclerView>(R.id.scroll_picker_round_dial_design).adapter?.notifyDataSetChanged()
}
