package com.dradanor.orunningplus.function.dialDesign

/** The dials of the square designer. */
interface DialDesignPresenter {
    /** Makes the dials, with the design last saved for the slot (once). */
    fun loadData()

    /** The dials the design is applied to, the one to edit first. */
    fun getDialItems(): List<DialConfig>

    /** The dials the picker shows (the same ones). */
    fun getItemData(): List<DialConfig>
}
