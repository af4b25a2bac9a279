package com.dradanor.orunningplus.function.dialBg

import com.dradanor.gojiactive.R

/** The wallpapers of the square dial face. */
class DialBgSquarePresenter(view: DialBgView) :
    DialBgListPresenter(view, listOf(R.mipmap.dial_design_dial_bg_type0, R.mipmap.dial_design_scale_item_bg))

/** The wallpapers of the round dial face. */
class DialBgRoundPresenter(view: DialBgView) :
    DialBgListPresenter(view, listOf(R.mipmap.dial_design_round_dial_bg, R.mipmap.dial_design_round_dial_gray_bg))

open class DialBgListPresenter(view: DialBgView, private val wallpapers: List<Int>) : DialBgPresenter {
    private val backgrounds = mutableListOf<Int>()

    init {
        view.setPresenter(this)
    }

    /** Lists the wallpapers (once). */
    override fun start() {
        if (backgrounds.isEmpty()) backgrounds.addAll(wallpapers)
    }

    override fun getDialBgList(): List<Int> = backgrounds.also { start() }
}
