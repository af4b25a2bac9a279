/*
 * Ends the current phone call and returns true when either of two routes reports success. On API
 * 28 and above with ANSWER_PHONE_CALLS granted, TelecomManager.endCall is tried first. If the
 * permission is missing or that call returns false, the code reflects into TelephonyManager's
 * getITelephony and calls endCall on the returned object. Any exception on the reflection route is
 * logged and yields false.
 */
package com.dradanor.osportplus.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.dradanor.orunningplus.OSportApplciation

import java.lang.reflect.Method

class KUtils {
    companion object {
        fun endCall(): Boolean {
            val context = OSportApplciation.getContext()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    // Without that permission the TelecomManager call is skipped, and execution
                    // falls through to the reflection path below.
                } else if (telecomManager.endCall()) {
                    return true
                }
            }
            // Fall back to the hidden ITelephony.endCall via reflection
            try {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // The lookup uses the runtime class name of the manager, so getDeclaredMethod
                // searches that concrete class.
                val telephonyManagerClass = Class.forName(telephonyManager.javaClass.name)
                val getITelephonyMethod: Method = telephonyManagerClass.getDeclaredMethod("getITelephony")
                // getITelephony must be made accessible before invoke, because it is a non-public
                // method.
                getITelephonyMethod.isAccessible = true
                val telephonyManagerObject = getITelephonyMethod.invoke(telephonyManager)
                val telephonyManagerObjectClass = Class.forName(telephonyManagerObject.javaClass.name)
                val endCallMethod: Method = telephonyManagerObjectClass.getDeclaredMethod("endCall")
                endCallMethod.invoke(telephonyManagerObject)
                // Returns true once invoke completes without throwing, whatever endCall itself
                // returned.
                return true
            } catch (e: Exception) {
                Log.e("EndCall", "EndCall Error", e)
                return false
            }
        }
    }
}
