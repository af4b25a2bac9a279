package com.dradanor.orunningplus.function.main.todayCircle

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** The cycle settings of women's health (PhysiologyGoalsSettingActivity) for the day chosen on the page. */
class WomensHealthSettingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(intent).setClassName(this, "com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity"))
        finish()
    }

    companion object {
        const val INTENT_CURR_DATE = "INTENT_CURR_DATE"
    }
}
