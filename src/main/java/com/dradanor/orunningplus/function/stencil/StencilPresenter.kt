package com.dradanor.orunningplus.function.stencil

/** The presenter of a screen built on this template. */
interface StencilPresenter {
    /** The screen's data is wanted: the presenter introduces itself to its view. */
    fun start()
}
