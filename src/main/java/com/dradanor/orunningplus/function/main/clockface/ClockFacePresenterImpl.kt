package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.function.dialSelect.DialBean

/**
 * The dial slots of the watch for the clock-face tab; previews come from the dial server (kept
 * in the store).
 */
class ClockFacePresenterImpl(private val view: ClockFaceView) : ClockFacePresenter {

    init {
        view.bindPresenter(this)
    }

    override fun start() {
        DialLists.refresh { prefab, local ->
            view.showDialData(prefab)
            view.showMassiveDialData(local)
        }
    }

    override fun loadDialList(): MutableList<DialBean> = DialLists.slotDials()

    override fun findUpdatedDial(list: MutableList<DialBean>): DialBean? = DialLists.findUpdatedDial(list)
}
