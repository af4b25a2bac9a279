package com.dradanor.orunningplus.function.main.clockface

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Opens the custom watch face screen (a photo of the user's as the dial background).
 */
class CustomClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireContext(), CustomClockFaceActivity::class.java))
    }
}
