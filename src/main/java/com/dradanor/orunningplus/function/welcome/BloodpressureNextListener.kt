package com.dradanor.orunningplus.function.welcome

import android.view.View
import com.dradanor.orunningplus.manager.UserManager

/**
 * Next arrow of the blood pressure page: stores the usual blood pressure as "systolic/diastolic",
 * e.g. "120/80", then goes on to the next page.
 */
class BloodpressureNextListener(private val fragment: BloodpressureFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.userInfo.bloodPressure = "${fragment.systolicValue}/${fragment.diastolicValue}"
        UserManager.getInstance().saveUserInfo(fragment.userInfo, false)
        fragment.showWelecomNext()
    }
}
