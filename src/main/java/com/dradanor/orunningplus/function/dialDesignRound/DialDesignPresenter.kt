package com.dradanor.orunningplus.function.dialDesignRound

import com.dradanor.orunningplus.function.dialDesign.DialConfig

/** The dials of the round designer. */
interface DialDesignPresenter {
    /** Makes the dials, with the design last saved for the slot (once). */
    fun loadData()

    /** The dials the design is applied to, the one saved for the slot first. */
    fun dialConfigs(): List<DialConfig>

    /** The dials the picker shows (the same ones). */
    fun getItemData(): List<DialConfig>
}
