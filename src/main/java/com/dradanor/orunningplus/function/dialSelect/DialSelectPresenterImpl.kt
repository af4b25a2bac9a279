package com.dradanor.orunningplus.function.dialSelect

import com.dradanor.orunningplus.function.main.clockface.DialLists

/**
 * The dial slots of the watch; the previews are loaded (from the dial server, kept in the store)
 * as soon as the presenter is made.
 */
class DialSelectPresenterImpl(private val view: DialSelectView) : DialSelectPresenter {

    init {
        view.onPresenterData(this)
        DialLists.refresh { prefab, local ->
            view.showPrefabDialData(prefab)
            view.showLocalDialData(local)
        }
    }

    override fun getDialList(): MutableList<DialBean> = DialLists.slotDials()

    override fun findUpdatedDial(list: MutableList<DialBean>): DialBean? = DialLists.findUpdatedDial(list)
}
