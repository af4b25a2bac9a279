package com.dradanor.orunningplus.function.weeklyNewspaper

/**
 * A presenter of the weekly report: attached to its screen while the screen lives.
 */
interface BasePresenter {
    fun attachView(view: BaseView)
    fun detachView()
}
