package com.dradanor.orunningplus.function.dialDesignRound

/** The round dial designer. */
interface DialDesignView {
    fun setPresenter(p: DialDesignPresenter)
}
