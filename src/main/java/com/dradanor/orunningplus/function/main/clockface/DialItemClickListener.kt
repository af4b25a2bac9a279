package com.dradanor.orunningplus.function.main.clockface

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.orunningplus.function.dialSelect.DialBean
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity
import com.dradanor.orunningplus.manager.DeviceManager

/**
 * A dial slot of the watch was tapped: a slot the user may design opens the custom dial screen,
 * any other slot becomes the watch's dial.
 */
class DialItemClickListener private constructor(
    private val dials: MutableList<DialBean>,
    private val openCustom: (Long) -> Unit
) : BaseQuickAdapter.OnItemClickListener {

    constructor(dials: MutableList<DialBean>, fragment: ClockFaceFragmentIC) : this(dials, fragment::openCustomDial)

    constructor(dials: MutableList<DialBean>, activity: DialSelectActivity) : this(dials, activity::openCustomWatchface)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dial = dials.getOrNull(position) ?: return
        if (dial.editType == 1) {
            openCustom(dial.dialId)
        } else {
            dials.forEach { it.checked = it === dial }
            DeviceManager.getInstance().setDial(dial.dialId)
        }
    }
}
