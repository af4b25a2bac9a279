package com.dradanor.orunningplus.function.main.remind

/** Loads the watch's alarms for the list, and builds and saves the alarm of the add page. */
interface RemindPresenter {
    fun attachView(view: RemindPageView)

    fun attachView(view: RemindView)

    fun detachView()

    /** Shows the bound watch's alarms, earliest first. */
    fun loadReminds()

    /** The alarm's kind: 1 wake up, 2 meeting, 3 sport, 4 eat, 5 medicine, 6 sleep. */
    fun setType(type: Int)

    /* Whether the alarm repeats on that day: 1 yes, 0 no. */
    fun setSun(value: Int)
    fun setMon(value: Int)
    fun setTue(value: Int)
    fun setWed(value: Int)
    fun setThu(value: Int)
    fun setFri(value: Int)
    fun setSat(value: Int)

    /** The alarm's time (hour and minute as numbers, with or without a leading zero). */
    fun setTime(hour: String, minute: String)

    /** Opens the time wheels at the chosen time (at 08:00 while none is chosen). */
    fun pickTime()

    /** Stores the alarm and sends the watch's alarms to it; false (and a tip) while no time is chosen. */
    fun save(): Boolean
}
