package com.dradanor.orunningplus.function.main.health

import com.dradanor.orunningplus.bean.ECGBean

/**
 * The ECG page as its presenter sees it.
 */
interface EcgView {
    /** The ECG records of the chosen day, newest first. */
    fun showEcgs(ecgs: List<ECGBean>)
}
