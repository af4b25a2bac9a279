package com.dradanor.orunningplus.function.main.clockface

import com.dradanor.orunningplus.bean.DialFitCloudBean
import com.dradanor.orunningplus.bean.LocalDialBean

/**
 * A screen listing the dials that can be installed on the watch.
 */
interface DialView {
    fun hideLoading()

    /** Dials from the dial server for this watch (DEVICE_OPLAYER and others). */
    fun showLocalDials(data: List<LocalDialBean>?)

    /** Dials from the FitCloud dial server for this band. */
    fun showFitCloudDials(dialData: DialFitCloudBean)
}
