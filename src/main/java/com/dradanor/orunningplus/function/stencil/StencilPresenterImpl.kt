package com.dradanor.orunningplus.function.stencil

/** Presenter of the template screen: on start it hands itself to its view. */
class StencilPresenterImpl(private val view: PresenterContract) : StencilPresenter {
    override fun start() {
        view.attachPresenter(this)
    }
}
