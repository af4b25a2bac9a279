package com.dradanor.orunningplus.function.stencil

/** The view of a screen built on this template: it is handed its presenter. */
interface PresenterContract {
    fun attachPresenter(p: StencilPresenter)
}
