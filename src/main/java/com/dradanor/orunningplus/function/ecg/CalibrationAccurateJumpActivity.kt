package com.dradanor.orunningplus.function.ecg

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.manager.UserManager
import kotlinx.android.synthetic.main.activity_calibration_accurate.*

/**
 * Exact calibration: the user types the systolic and diastolic values of a cuff measurement; they
 * are kept in the profile as "diastolic/systolic", the form the calibration page reads.
 */
class CalibrationAccurateJumpActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_calibration_accurate

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_calibration), true)
        btn_calibration_save.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        val sbp = et_sbp.text.toString().toIntOrNull()
        val dbp = et_dbp.text.toString().toIntOrNull()
        if (!saveBloodPressure(sbp, dbp)) {
            showToast(R.string.calibration_invalid)
            return
        }
        finish()
    }

    companion object {
        /** Keeps a plausible reading (diastolic below systolic, both 30-250 mmHg) in the profile. */
        fun saveBloodPressure(sbp: Int?, dbp: Int?): Boolean {
            if (sbp == null || dbp == null || dbp !in 30..250 || sbp !in 30..250 || dbp >= sbp) return false
            val userInfo = UserManager.getInstance().getUserInfo()
            userInfo.bloodPressure = "$dbp/$sbp"
            UserManager.getInstance().saveUserInfo(userInfo, false)
            return true
        }
    }
}
