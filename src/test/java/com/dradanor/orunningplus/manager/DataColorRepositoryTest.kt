/*
 * Tests the repository's sleep and heart-rate reads and writes against a Realm store that is
 * emptied before each test and holds "AA" as the bound watch. Sleep rows come from a helper in
 * which the subsection flag marks an hourly segment and its absence marks the day's total. The
 * assertions expect reads to return only the bound watch's rows of the asked day. They expect a
 * heart-rate save to overwrite an earlier reading of the same watch and hour.
 */
package com.dradanor.orunningplus.manager

import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** The sleep of a day and the hourly heart rates, kept per watch. */
class DataColorRepositoryTest {

    /**
     * clear() resets every field first, so seconds and milliseconds are zero and two calls with
     * the same arguments give equal Dates.
     */
    private fun at(day: Int, hour: Int): Date =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, 0) }.time

    /**
     * The saved date and the split year, month, day and hour fields always agree; subsection true
     * is one segment, false is the day's total that carries deep.
     */
    private fun sleep(mac: String, day: Int, hour: Int, subsection: Boolean, deep: Int = 0) =
        SleepBean(macAddress = mac, date = at(day, hour), subsection = subsection, year = 2024, month = 3, day = day,
            hour = hour, deep = deep).save()

    @Before
    fun emptyStore() {
        // deleteAll empties every Realm class, so rows left by another test cannot change the
        // lists asserted here.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        // "AA" is saved as bound, so the "BB" rows stand for another watch's data that the reads
        // must skip.
        DeviceInfo(bleAddress = "AA", isBind = true).save()
    }

    @Test
    fun sleepOfADayIsTheBoundWatchsSegmentsAndTotal() {
        sleep("AA", 10, 7, true)
        sleep("AA", 10, 2, true)
        sleep("AA", 10, 8, false, deep = 95)
        sleep("BB", 10, 3, true)
        sleep("AA", 11, 1, true)

        // The 20:00 argument still yields the whole day's segments, and 2 comes before 7 though it
        // was saved later, so the list is ordered by hour; BB's hour 3, day 11 and the non-segment
        // total are left out.
        assertEquals(listOf(2, 7), DataColorRepository.getSleepList(at(10, 20)).map { it.hour })
        assertEquals(95, DataColorRepository.getSleepTotal(at(10, 0))?.deep)
        // The same day given as yyyy-MM-dd text is expected to give the same segments as the Date
        // form.
        assertEquals(listOf(2, 7), DataColorRepository.parseSleepBeans("2024-03-10").map { it.hour })
        // Day 11 has only a segment and no total row, so the total is null.
        assertEquals(null, DataColorRepository.getSleepTotal(at(11, 0)))
    }

    @Test
    fun aLaterReadingOfTheSameHourReplacesTheStoredOne() {
        // The 70 and 75 readings share watch, day and hour 9, so only 75 is expected to survive;
        // hour 10 and watch BB stay separate rows, three in all.
        DataColorRepository.saveHeartRate("AA", 10, 2024, 3, 10, 9, 0, 0, 70)
        DataColorRepository.saveHeartRate("AA", 10, 2024, 3, 10, 9, 0, 0, 75)
        DataColorRepository.saveHeartRate("AA", 10, 2024, 3, 10, 10, 0, 0, 80)
        DataColorRepository.saveHeartRate("BB", 10, 2024, 3, 10, 9, 0, 0, 60)

        val rates = HeartRateBean().queryAll().map { it.macAddress to it.heartrate }
        assertEquals(setOf("AA" to 75, "AA" to 80, "BB" to 60), rates.toSet())
        // The stored date is rebuilt from the split fields as the start of hour 9, with minutes
        // zero.
        assertEquals(at(10, 9), HeartRateBean().queryAll().first { it.heartrate == 75 }.date)
    }
}
