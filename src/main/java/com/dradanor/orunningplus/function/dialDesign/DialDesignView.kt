package com.dradanor.orunningplus.function.dialDesign

/** The square dial designer. */
interface DialDesignView {
    fun attachPresenter(p: DialDesignPresenter)
}
