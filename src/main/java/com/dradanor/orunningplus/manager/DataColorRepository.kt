package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.findAll
import com.vicpin.krealmextensions.save
import java.util.Calendar

/**
 * Look-ups in the stored records behind the screens: the theme colour records (saved in the
 * order the theme list gave them, so a theme's index is its position).
 */
object DataColorRepository {

    /** The colours of theme [index], or null while that theme is not stored. */
    fun getDataColor(index: Int): DataColorBean? = DataColorBean().findAll().getOrNull(index)

    /**
     * Stores one heart rate sample of watch [macAddress] (month 1-12) as a history sample, in place
     * of the one already stored for that watch at that time.
     */
    fun saveHeartRate(
        macAddress: String, week: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int,
        second: Int, heartRate: Int
    ) {
        val sample = HeartRateBean(
            macAddress, heartRate, true,
            Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute, second) }.time,
            year, month, week, day, hour, minute, second
        )
        sample.delete { equalTo("macAddress", macAddress).equalTo("date", sample.date) }
        sample.save()
    }
}
