package com.dradanor.orunningplus.function.main.remind

/** The page that adds or edits one alarm. */
interface RemindView {
    /** The alarm cannot be saved yet (no time chosen). */
    fun showRemainderTip()

    /** The chosen time, "HH:mm". */
    fun showTime(time: String)

    /** The hour and minute wheels, opened at the given rows. */
    fun showOptionsPicker(hours: List<String>, minutes: List<String>, hourPosition: Int, minutePosition: Int)
}
