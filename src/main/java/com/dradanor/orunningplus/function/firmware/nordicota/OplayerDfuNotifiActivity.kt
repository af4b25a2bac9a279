/*
 * Handles a tap on the firmware-update notification. If no other screen of the app is open, it
 * starts FirmwareUpdateActivity in a new task; either way it closes itself.
 */
package com.dradanor.orunningplus.function.firmware.nordicota

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity

class OplayerDfuNotifiActivity : AppCompatActivity() {
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            val intent = Intent(this, FirmwareUpdateActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The launching intent must carry extras, otherwise this throws.
            intent.putExtras(getIntent().extras!!)
            startActivity(intent)
        }
        finish()
    }
}
