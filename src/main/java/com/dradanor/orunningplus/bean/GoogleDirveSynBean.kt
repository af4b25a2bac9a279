/*
 * Realm-persisted record of one day's backup, holding the google_id string, per-category record
 * counts, local database and JSON version strings, and the backup state, result, error text and
 * sync settings. incrementaID derives the next primary id from the rows already stored.
 */
package com.dradanor.orunningplus.bean

import com.vicpin.krealmextensions.querySorted
import io.realm.RealmObject
import io.realm.Sort
import java.util.Date

open class GoogleDirveSynBean (
    var id: Long =0,

    /*这天的日期*/
    var date: Date?=null,

    /*google login id*/
    var google_id:String? ="",

    /* step num */
    var step_num: Int =0,

    /* sleep num */
    var sleep_num: Int =0,

    /* heart_rate num*/
    var heartRate_num: Int =0,

    /*body_temp*/
    var bodyTemp_num: Int =0,

    /*blood_pressure num*/
    var bloodPressure_num: Int =0,

    /*blood_oxygen num*/
    var bloodOxygen_num: Int =0,

    /*activity num*/
    var activity_num: Int =0,

    /*本地数据库版本*/
    var db_version: String? ="",

    /*本地json版本*/
    var json_version: String? ="",

    /*备份所处的状态*/
    var backup_state: Int =0,

    /*备份结果*/
    var backup_result :Int=0,

    /*备份错误信息  string*/
    var errorMessage :String?="",

    /*备份方式*/
    var sync_day_type:Int =0,

    var sync_enable:Boolean=false,

):RealmObject()
{
    /*id 自增长*/

    fun incrementaID(): Long {
        // Queries every stored GoogleDirveSynBean ordered by id, largest first; the fresh instance
        // only selects the Realm class, and its field values play no part.
        val results = GoogleDirveSynBean().querySorted(
            "id",
            Sort.DESCENDING
        )
        // An empty table yields 1; otherwise the highest id plus one, e.g. stored ids 3 and 7 give
        // 8.
        return if (results.isEmpty()) 1 else results.first().id + 1
    }


    override fun toString(): String {
        return "GoogleDirveSynBean(id=$id, date=$date, google_id=$google_id, step_num=$step_num, sleep_num=$sleep_num, heartRate_num=$heartRate_num, bodyTemp_num=$bodyTemp_num, bloodPressure_num=$bloodPressure_num, bloodOxygen_num=$bloodOxygen_num, activity_num=$activity_num, db_version=$db_version, json_version=$json_version, backup_state=$backup_state, backup_result=$backup_result, errorMessage=$errorMessage, sync_day_type=$sync_day_type, sync_enable=$sync_enable)"
    }


}
