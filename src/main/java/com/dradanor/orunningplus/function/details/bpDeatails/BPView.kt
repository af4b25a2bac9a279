package com.dradanor.orunningplus.function.details.bpDeatails

import com.dradanor.orunningplus.bean.BPBean

interface BPView {
    fun showBPData(list: List<BPBean>)

    /** The day's highest and lowest readings ("sbp/dbp") with their times. */
    fun showBPSummary(maxBp: String, maxTime: String, minBp: String, minTime: String)
}
