/*
 * Realm-persisted record of one ECG measurement tied to a device MAC address and date, carrying
 * raw ECG and PPG data strings plus derived heart rate, blood pressure and health index values.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * Class and properties are open and every parameter has a default, so Realm can subclass it and
 * build it without arguments; integer readings default to -1.
 */
open class ECGBean constructor(
    open var macAddress: String? = null,
    open var date: Date? = null,
    open var dateStr: String? = null,
    open var ecgDataArr: String? = null,
    open var ppgDataArr: String? = null,
    open var ecgHR: Int = -1,
    open var ecgSBP: Int = -1,
    open var ecgDBP: Int = -1,
    open var healthHrvIndex: Int = -1,
    open var healthFatigueIndex: Int = -1,
    open var healthLoadIndex: Int = -1,
    open var healthBodyIndex: Int = -1,
    open var healtHeartIndex: Int = -1
) : RealmObject() {
    override fun toString(): String {
        // Lists every field, including the full raw data strings; null fields print as "null".
        return "ECGBean(macAddress=${macAddress}, date=${date}, dateStr=${dateStr}, ecgDataArr=${ecgDataArr}, ppgDataArr=${ppgDataArr}, ecgHR=${ecgHR}, ecgSBP=${ecgSBP}, ecgDBP=${ecgDBP}, healthHrvIndex=${healthHrvIndex}, healthFatigueIndex=${healthFatigueIndex}, healthLoadIndex=${healthLoadIndex}, healthBodyIndex=${healthBodyIndex}, healtHeartIndex=${healtHeartIndex})"
    }
}
