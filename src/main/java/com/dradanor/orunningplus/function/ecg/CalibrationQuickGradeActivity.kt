/*
 * Two NumberPickers share 45 grade labels, 30 to 250 mmHg in steps of five, and are preset from
 * the profile's "diastolic/systolic" string. On save, the indices are converted back to mmHg and
 * checked with the exact calibration's validation.
 */
package com.dradanor.orunningplus.function.ecg

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_calibration_quick_grade.*

/**
 * Quick calibration: the systolic and diastolic values are picked on two wheels in steps of
 * 5 mmHg, starting at the values kept in the profile.
 */
class CalibrationQuickGradeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_calibration_quick_grade

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_calibration), true)
        // Gives 45 labels: index 0 is 30, index 10 is 80, index 18 is 120 and index 44 is 250.
        val grades = (30..250 step 5).map { it.toString() }.toTypedArray()
        for (picker in listOf(np_sbp, np_dbp)) {
            picker.minValue = 0
            picker.maxValue = grades.size - 1
            picker.displayedValues = grades
        }
        val stored = com.dradanor.orunningplus.manager.UserManager.getInstance().getUserInfo().bloodPressure
            ?.split("/")?.mapNotNull { it.toIntOrNull() }
        // The first part is diastolic, defaulting to 80. A value off the 5-step grid, such as 82,
        // gives indexOf -1, which is coerced to 0, i.e. 30 mmHg.
        np_dbp.value = grades.indexOf((stored?.getOrNull(0) ?: 80).toString()).coerceAtLeast(0)
        np_sbp.value = grades.indexOf((stored?.getOrNull(1) ?: 120).toString()).coerceAtLeast(0)
        btn_calibration_save.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        // Converts the index back to mmHg: index 18 gives 30 + 18 * 5 = 120.
        val sbp = 30 + np_sbp.value * 5
        val dbp = 30 + np_dbp.value * 5
        // Equal or inverted picks, such as both at 120, fail the dbp < sbp check and show the
        // toast instead of closing.
        if (!CalibrationAccurateJumpActivity.saveBloodPressure(sbp, dbp)) {
            showToast(R.string.calibration_invalid)
            return
        }
        finish()
    }
}
