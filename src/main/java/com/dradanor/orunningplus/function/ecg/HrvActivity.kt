/*
 * Displays the HRV results of one ECG record. The screen themes itself when its views are set up,
 * then waits for a sticky EventBus message carrying an ECGBean. Registration happens in initView
 * and is undone in onDestroy, so the subscriber only runs between those calls. Because the
 * subscription is sticky, a record posted before the screen opened is still delivered when it
 * registers. The handler fills the progress bar and four index labels, then picks one of three
 * advice lists by the heart index and joins it into the text view.
 */
package com.dradanor.orunningplus.function.ecg

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_hrv.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ColorUtils

class HrvActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hrv
    }

    private var ecgBean: ECGBean? = null
    /**
     * Resolved once, when the activity object is built. The three health proposals are the only
     * texts that vary between advice levels.
     */
    private val healthProposal1 = ResourceHelper.getString(R.string.hrv_help_health_proposal_text1)
    private val healthProposal2 = ResourceHelper.getString(R.string.hrv_help_health_proposal_text2)
    private val healthProposal3 = ResourceHelper.getString(R.string.hrv_help_health_proposal_text3)
    private val fatigueProposal = ResourceHelper.getString(R.string.hrv_help_fatigue_proposal_text1)
    private val loadProposal = ResourceHelper.getString(R.string.hrv_help_load_proposal_text1)
    private val qualityProposal = ResourceHelper.getString(R.string.hrv_help_quality_proposal_text1)
    private val heartProposal =
        ResourceHelper.getString(R.string.hrv_help_heart_proposal_text1)

    /**
     * The three advice arrays share their last four entries and differ only in the first, health
     * proposal text.
     */
    private val lowHeartAdvices = arrayOf(
        healthProposal1, fatigueProposal, loadProposal, qualityProposal,
        heartProposal
    )
    private val midHeartAdvices = arrayOf(
        healthProposal2, fatigueProposal, loadProposal, qualityProposal,
        heartProposal
    )
    private val highHeartAdvices = arrayOf(
        healthProposal3, fatigueProposal, loadProposal, qualityProposal,
        heartProposal
    )


    /**
     * Appends a blank line after each entry, so the text always ends with two newlines. An empty
     * array leaves the view with empty text.
     */
    private fun showAdvices(advices: Array<String>) {
        val sb = StringBuilder()
        for (str in advices) {
            sb.append(str).append("\n\n")
        }
        tv_hrv_text.text = sb.toString()
    }

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_measurement), true)
        registerEventBus(this@HrvActivity)
        iv_help.setOnClickListener(HrvHelpClickListener(this))
        // Theming runs only when a global text color is set. The white theme in light mode leaves
        // the toolbar with its layout colors. Any other theme uses the nav colors, falling back to
        // white when they are empty.
        if (themeColor?.globalTextColor != null) {
            if (ThemeManager.getInstance().isLightMode() && themeColor?.themeName == "white") {

            } else {
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) resources.getColor(R.color.white) else Color.parseColor(
                    themeColor?.navTextColor
                ))
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) resources.getColor(R.color.white) else Color.parseColor(
                    themeColor?.navBackColor
                ))
            }
            ll_hrv_bgk.setBackgroundColor(ColorUtils.parseColor(themeColor?.navBackColor))
            tv_hrv_index.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_health_index.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_help_fatigue_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_help_load_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_help_quality_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_help_heart_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_health_advices.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_text.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_4.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
        }
        // The back arrow is tinted only outside the white theme. An empty nav image color tints it
        // white.
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            iv_back.setColorFilter(if (TextUtils.isEmpty(themeColor?.navImageColor)) resources.getColor(R.color.white) else Color.parseColor(
                themeColor?.navImageColor
            ))
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {}


    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this@HrvActivity)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "ECG_DETAIL_DATA") {
            // Event data must be an ECGBean; any other type makes this cast throw.
            this.ecgBean = event.data as ECGBean
            this.ecgBean?.let { bean ->
                // HRV index scaled to a percentage of 155
                var currX = (bean.healthHrvIndex / 155f) * 100
                // Example: index 62 gives 62 / 155 * 100 = 40.0, so the bar is set to 40. An index
                // of 100 gives 64.5, which is truncated to 64.
                lpb_hrv.setCurrX(currX.toInt())
                tv_hrv_1.text = bean.healthFatigueIndex.toString()
                tv_hrv_2.text = bean.healthLoadIndex.toString()
                tv_hrv_3.text = bean.healthBodyIndex.toString()
                tv_hrv_4.text = bean.healtHeartIndex.toString()
                tv_hrv_index.text = bean.healthHrvIndex.toString()
                // An index of 70 or below selects the low list, above 70 up to 90 the middle list,
                // and above 90 the high list. For example, 85 shows midHeartAdvices.
                if (bean.healtHeartIndex <= 70) {
                    showAdvices(lowHeartAdvices)
                } else if (bean.healtHeartIndex > 90) {

                    showAdvices(highHeartAdvices)
                } else {
                    showAdvices(midHeartAdvices)
                }
            }
        }
    }
}
