package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.function.dialSelect.DialBean

/**
 * Gives the dial slots of the watch and loads their previews for a [ClockFaceView].
 */
interface ClockFacePresenter {
    /** Loads the previews; they reach the view through showDialData / showMassiveDialData. */
    fun start()

    fun loadDialList(): MutableList<DialBean>

    /** The slot of the list whose dial was just changed on the watch, with its new preview. */
    fun findUpdatedDial(list: MutableList<DialBean>): DialBean?
}
