/*
 * Static help screen that builds one text block from fifteen string resources: five indexes with
 * three advice levels each.
 */
package com.dradanor.orunningplus.function.ecg

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_hrv_help.*

/**
 * What the HRV page's indexes mean: for each index (health, fatigue, load, sleep quality, heart
 * rhythm) the advice given at its good, middle and poor level.
 */
class HrvHelpActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_hrv_help

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_measurement), true)
        // The order matters: each run of three entries is one index's good, middle and poor
        // advice, so health is the first group and heart rhythm the last.
        val levels = listOf(
            R.string.hrv_help_health_proposal_text1, R.string.hrv_help_health_proposal_text2, R.string.hrv_help_health_proposal_text3,
            R.string.hrv_help_fatigue_proposal_text1, R.string.hrv_help_fatigue_proposal_text2, R.string.hrv_help_fatigue_proposal_text3,
            R.string.hrv_help_load_proposal_text1, R.string.hrv_help_load_proposal_text2, R.string.hrv_help_load_proposal_text3,
            R.string.hrv_help_quality_proposal_text1, R.string.hrv_help_quality_proposal_text2, R.string.hrv_help_quality_proposal_text3,
            R.string.hrv_help_heart_proposal_text1, R.string.hrv_help_heart_proposal_text2, R.string.hrv_help_heart_proposal_text3
        )
        // chunked(3) yields five groups. Texts within a group are joined by newlines, and groups
        // are separated by a blank line, giving five paragraphs of three lines.
        tv_hrv_help_text.text = levels.chunked(3).joinToString("\n\n") { group -> group.joinToString("\n") { getString(it) } }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }
}
