package com.dradanor.orunningplus.function.dialDesign

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** The numbers' colour was picked: the dials show their time in it. */
class DialColorClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                             private val fragment: NumberFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val color = select(list, adapter, position).color
        fragment.dialDesignActivity.applyToDials { it.numberColor = color }
    }
}

/** A number style was picked: the dials become number dials in that style. */
class DialItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                            private val fragment: NumberFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val style = select(list, adapter, position).index
        fragment.dialDesignActivity.applyToDials {
            it.pointer = false
            it.itemIndex = style
            it.isNone = false
        }
    }
}

/** The second hand's colour was picked. */
class PointerColorClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                                private val fragment: PointerFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val color = select(list, adapter, position).color
        fragment.dialDesignActivity.applyToDials { it.pointerSecondColor = color }
    }
}

/** A hand style (1-6) was picked: the dials become pointer dials with these hands. */
class PointerItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                               private val fragment: PointerFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val style = select(list, adapter, position).index
        fragment.dialDesignActivity.applyToDials {
            it.pointer = true
            it.pointerSerialImg = style
        }
    }
}

/** A scale (0-5) was picked for the dials' edge. */
class ScaleItemClickListener(private val list: List<DialColorItem>, private val adapter: DialScaleAdapter,
                             private val fragment: ScaleFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val scale = select(list, adapter, position).index
        fragment.dialDesign.applyToDials { it.scaleSerialImg = scale }
    }
}
