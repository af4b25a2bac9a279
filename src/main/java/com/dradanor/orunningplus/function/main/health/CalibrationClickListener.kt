package com.dradanor.orunningplus.function.main.health

import android.view.View
import com.dradanor.orunningplus.function.ecg.CalibrationActivity

/** The calibration button: opens the blood-pressure calibration of the ECG measurement. */
class CalibrationClickListener(private val fragment: HealthFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startTo(CalibrationActivity::class.java)
    }
}
