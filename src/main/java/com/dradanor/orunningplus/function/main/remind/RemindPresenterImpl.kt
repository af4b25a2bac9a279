/*
 * Holds the draft of one watch alarm while the add page edits it, and lists the bound watch's
 * alarms for the reminder page. The add page's listeners feed it the type, the seven repeat days
 * and the time. save() then builds one RemindBean from that state for the bleAddress that
 * UserManager reports. The two views are attached separately and detachView clears both, so calls
 * made while detached only change state.
 */
package com.dradanor.orunningplus.function.main.remind

import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.manager.UserManager
import com.vicpin.krealmextensions.query

/**
 * Alarms are RemindBeans with remind = false (the reminder pages keep theirs with remind = true),
 * one set per watch (bleMac). repeat holds a "1"/"0" per day, Sunday first.
 */
class RemindPresenterImpl : RemindPresenter {
    private var pageView: RemindPageView? = null
    private var view: RemindView? = null
    /**
     * Starts as 3, the sport type, so a draft where no type icon was tapped saves as a sport
     * alarm.
     */
    private var type = 3
    /**
     * Index 0 is Sunday, and each slot holds 1 or 0; all start at 0, so an untouched draft saves
     * repeat as "0000000".
     */
    private val days = IntArray(7)
    /**
     * Both stay null until setTime runs, and save refuses the draft while either is null.
     */
    private var hour: Int? = null
    private var minute: Int? = null

    override fun attachView(view: RemindPageView) {
        pageView = view
    }

    override fun attachView(view: RemindView) {
        this.view = view
    }

    override fun detachView() {
        pageView = null
        view = null
    }

    override fun loadReminds() {
        val alarms = alarmsOf(UserManager.getInstance().getDeviceInfo().bleAddress)
        pageView?.showReminds(alarms)
    }

    override fun setType(type: Int) {
        this.type = type
    }

    override fun setSun(value: Int) { days[0] = value }
    override fun setMon(value: Int) { days[1] = value }
    override fun setTue(value: Int) { days[2] = value }
    override fun setWed(value: Int) { days[3] = value }
    override fun setThu(value: Int) { days[4] = value }
    override fun setFri(value: Int) { days[5] = value }
    override fun setSat(value: Int) { days[6] = value }

    override fun setTime(hour: String, minute: String) {
        // toInt throws if the trimmed text is not a number; for example, "7 " and "5" are shown as
        // "07:05".
        this.hour = hour.trim().toInt()
        this.minute = minute.trim().toInt()
        view?.showTime(String.format("%02d:%02d", this.hour, this.minute))
    }

    override fun pickTime() {
        // HOURS and MINUTES list 0..23 and 0..59 in order, so each value is also its wheel row;
        // with no time set, the wheels open at 08:00.
        view?.showOptionsPicker(HOURS, MINUTES, hour ?: 8, minute ?: 0)
    }

    override fun save(): Boolean {
        // Copied to locals because the mutable properties cannot be smart-cast after the null
        // check.
        val h = hour
        val m = minute
        if (h == null || m == null) {
            view?.showRemainderTip()
            return false
        }
        // The repeat string is the days joined Sunday first; for example, Monday to Friday on
        // gives "0111110".
        val alarm = RemindBean(
            bleMac = UserManager.getInstance().getDeviceInfo().bleAddress, remind = false, type = type,
            open = true, startHour = h, startMinute = m, repeat = days.joinToString("")
        )
        DeviceManager.getInstance().updateReminds(listOf(alarm))
        return true
    }

    companion object {
        val HOURS = (0..23).map { String.format("%02d", it) }
        val MINUTES = (0..59).map { String.format("%02d", it) }

        /** The watch's alarms, earliest first. */
        fun alarmsOf(mac: String): List<RemindBean> = RemindBean().query {
            // Null hours or minutes sort as 0, so 6:45 comes before 7:30, and an alarm with no
            // hour comes first.
            equalTo("bleMac", mac)
            equalTo("remind", false)
        }.sortedWith(compareBy({ it.startHour ?: 0 }, { it.startMinute ?: 0 }))
    }
}
