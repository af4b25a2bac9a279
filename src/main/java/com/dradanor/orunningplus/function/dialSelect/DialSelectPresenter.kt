package com.dradanor.orunningplus.function.dialSelect

/**
 * Gives the watch's dial slots; the previews reach the view as soon as they are loaded.
 */
interface DialSelectPresenter {
    fun getDialList(): MutableList<DialBean>

    /** The slot of the list whose dial was just changed on the watch, with its new preview. */
    fun findUpdatedDial(list: MutableList<DialBean>): DialBean?
}
