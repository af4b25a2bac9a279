/*
 * Holds the round designer's dials, built once by designedDials for the slot and then cached.
 * dialConfigs and getItemData both load on demand and return the same list, so a change made
 * through one shows in the other.
 */
package com.dradanor.orunningplus.function.dialDesignRound

import com.dradanor.orunningplus.function.dialDesign.DialConfig
import com.dradanor.orunningplus.function.dialDesign.designedDials

class DialDesignPresenterImpl(view: DialDesignView, private val dialId: Long) : DialDesignPresenter {
    private val dials = mutableListOf<DialConfig>()

    init {
        view.setPresenter(this)
    }

    override fun loadData() {
        if (dials.isEmpty()) dials.addAll(designedDials(dialId))
    }

    override fun dialConfigs(): List<DialConfig> = getItemData()

    override fun getItemData(): List<DialConfig> {
        loadData()
        return dials
    }
}
