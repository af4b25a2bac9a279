package com.dradanor.orunningplus.function.dialBg

/** The designers' wallpaper picker. */
interface DialBgView {
    fun setPresenter(p: DialBgPresenter)
}
