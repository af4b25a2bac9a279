package com.dradanor.orunningplus.function.main.sport

import java.util.Date

interface SportPresenter {
    fun attachView(view: SportView)

    fun start()

    /** Loads the workouts of the month of [date]; [sportType] 0 means every type. */
    fun loadSportList(date: Date, sportType: Int)

    fun detachView()
}
