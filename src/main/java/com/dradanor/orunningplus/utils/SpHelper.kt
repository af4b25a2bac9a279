package com.dradanor.orunningplus.utils

import android.content.Context
import android.content.SharedPreferences
import com.dradanor.orunningplus.OSportApplciation

/**
 * The app's settings, kept in one SharedPreferences file. Every getter returns its default while
 * the key has never been written.
 */
object SpHelper {
    private const val PREFERENCES_NAME = "osport_preferences"

    fun getPreferences(): SharedPreferences =
        OSportApplciation.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int): Int = getPreferences().getInt(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = getPreferences().getBoolean(key, defValue)

    fun getString(key: String, defValue: String): String = getPreferences().getString(key, defValue) ?: defValue

    fun getLong(key: String, defValue: Long): Long = getPreferences().getLong(key, defValue)

    fun getFloat(key: String, defValue: Float): Float = getPreferences().getFloat(key, defValue)

    /** SpHelper[key, default]: the stored flag. */
    operator fun get(key: String, defValue: Boolean): Boolean = getBoolean(key, defValue)

    /**
     * Stores the value under its own type, so it is read back with the getter of that type.
     * Any other type is stored as its text.
     */
    fun put(key: String, value: Any) {
        val editor = getPreferences().edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
