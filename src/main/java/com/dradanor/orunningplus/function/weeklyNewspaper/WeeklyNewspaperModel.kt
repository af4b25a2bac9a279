/*
 * Loads every BLEStepsDao record whose History flag is false and returns them in a map.
 */
package com.dradanor.orunningplus.function.weeklyNewspaper

import com.dradanor.orunningplus.OSportApplciation
import data.greendao.dao.BLEStepsDao
import com.dradanor.orunningplus.function.sync.db.DatabaseManager

class WeeklyNewspaperModel : WeeklyNewspaperContract.Model {
    val context = OSportApplciation.getContext()


    /**
     * Each model has one map; every query replaces its "bleStepsDao" entry and returns the same
     * map.
     */
    val hashMap = HashMap<String, Any>()
    fun queryLocationData(): HashMap<String, Any> {
        val stepsList = DatabaseManager.getInstance(context).bleStepsDao.queryBuilder().where(BLEStepsDao.Properties.History.eq(false)).build().list()
        hashMap["bleStepsDao"] = stepsList

        return hashMap
    }
}
