/*
 * Realm-stored reminder setting for one BLE device that also implements Parcelable, so it can be
 * written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must handle
 * all eleven fields in the same order and with matching types. CREATOR connects them for the
 * Android framework.
 */
package com.dradanor.orunningplus.bean

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmObject

open class RemindBean (
    var bleMac: String?=null,
    var remind: Boolean=false,
    var type: Int?=null,
    var open: Boolean=false,
    var startHour: Int?=null,
    var startMinute: Int?=null,
    var endHour: Int?=null,
    var endMinute: Int?=null,
    var repeat: String?=null,
    var Interval: Int?=null,
    var threshold: Int?=null
) :RealmObject() , Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. readValue returns null for
     * values written as null, and the safe cast keeps any non-Int value as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }
    override fun toString(): String {
        return "RemindBean(bleMac=${bleMac}, remind=${remind}, type=${type}, open=${open}, startHour=${startHour}, startMinute=${startMinute}, endHour=${endHour}, endMinute=${endMinute}, repeat=${repeat}, Interval=${Interval}, threshold=${threshold})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bleMac)
        // Booleans travel as a single byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        parcel.writeByte(if (remind) 1 else 0)
        // writeValue is used for the nullable Ints because it records null, which writeInt cannot.
        parcel.writeValue(type)
        parcel.writeByte(if (open) 1 else 0)
        parcel.writeValue(startHour)
        parcel.writeValue(startMinute)
        parcel.writeValue(endHour)
        parcel.writeValue(endMinute)
        parcel.writeString(repeat)
        parcel.writeValue(Interval)
        parcel.writeValue(threshold)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as Android's Parcelable contract requires, so the framework can find it when
     * unparceling. newArray returns an array of nulls that the caller fills.
     */
    companion object CREATOR : Parcelable.Creator<RemindBean> {
        override fun createFromParcel(parcel: Parcel): RemindBean {
            return RemindBean(parcel)
        }

        override fun newArray(size: Int): Array<RemindBean?> {
            return arrayOfNulls(size)
        }
    }
}
