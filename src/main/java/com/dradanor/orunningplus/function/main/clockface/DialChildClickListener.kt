/*
 * Opens the custom dial screen for the slot whose edit label was tapped, from either of two host
 * screens.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.function.dialSelect.DialBean
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity

/**
 * The edit label of a dial slot was tapped: opens the custom dial screen for that slot.
 */
class DialChildClickListener private constructor(
    private val dials: MutableList<DialBean>,
    private val openCustom: (Long) -> Unit
) : BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Each public constructor passes its host's own open method, so the click handling below is
     * shared.
     */
    constructor(dials: MutableList<DialBean>, fragment: ClockFaceFragmentIC) : this(dials, fragment::openCustomDial)

    constructor(dials: MutableList<DialBean>, activity: DialSelectActivity) : this(dials, activity::openCustomWatchface)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the dials list given here, not the adapter's data, so both must
        // keep the same order; a position past its end does nothing.
        dials.getOrNull(position)?.let { openCustom(it.dialId) }
    }
}
