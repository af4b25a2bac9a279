/*
 * Displays one ECG measurement record: an HRV score bar, four health index values, heart rate,
 * blood pressure and the waveform, plus buttons for help and the full report. The record arrives
 * as a sticky EventBus event of type "ECG_DETAIL_DATA". initView registers this activity and
 * onDestroy unregisters it, so a record posted before the page opened still reaches onGetEvent.
 * initView also colors the toolbar, text views and background from the theme values held by the
 * base activity.
 */
package com.dradanor.orunningplus.function.ecg

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_ecg_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EcgDetailsActivity : BaseActivity() {
    /**
     * Holds the last record received; only onGetEvent sets it.
     */
    private var ecgBean: ECGBean? = null

    companion object {
        const val ZERO = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_details
    }

    override fun initInfo() {
    }

    override fun initData() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_measurement), true)
        // Because the handler is sticky, a record already posted is handled during this call,
        // before the theme colors below are applied.
        registerEventBus(this)
        iv_help.setOnClickListener {
            this.startActivity(Intent(this,HrvHelpActivity::class.java))
        }
        // All theming below depends on globalTextColor being set; otherwise the layout's default
        // colors remain.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Toolbar colors are skipped only when the theme name is "white" and ThemeManager also
            // reports light mode.
            if (themeColor?.themeName != "white" || !isLightMode) { //如果是白色主题不执行
                // An empty or missing color string falls back to white; a non-empty value that is not a
                // valid color makes Color.parseColor throw.
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) resources.getColor(R.color.white) else Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) (resources.getColor(R.color.white)) else Color.parseColor(themeColor?.navTextColor))
            }

            // Titles and value labels all take the theme's main text color.
            tv_ecg_details_hrv_help_fatigue_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ecg_details_hrv_help_load_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ecg_details_hrv_help_quality_title.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            tv_ecg_details_gray_a_date_text_color.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ecg_details_manage_hr.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ecg_details_str_main_bp.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_ecg_details_str_ecg_measure_hrv_par0.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_1.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_3.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_4.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_5.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_6.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_hrv_5.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            // Exactly two colors make a left-to-right gradient. Otherwise the first entry, or null
            // for an empty list, is used as a flat color.
            if (backGroundColorLists?.size == 2) {
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(
                    backGroundColorLists?.get(0)
                ), ColorUtils.parseColor(
                    backGroundColorLists?.get(1)
                )
                ))

                ll_ecg_details_bgk.background = gradientDrawable
            } else {
                ll_ecg_details_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.firstOrNull()))

            }


        }
        // The back arrow is tinted for any theme not named "white", with no light-mode check, and
        // falls back to white when the value is empty.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                iv_back.setColorFilter(if (TextUtils.isEmpty(
                        themeColor?.navImageColor
                    )
                ) (resources.getColor(R.color.white)) else Color.parseColor(
                    themeColor?.navImageColor
                )
                )
            }
        }

    }

    override fun onClick(v: View) {
    }

    /**
     * Unregistering stops further delivery to this destroyed activity and releases EventBus's
     * reference to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }


    /**
     * POSTING runs the handler on the posting thread. sticky = true delivers the latest such event
     * as soon as registerEventBus runs.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(messageEvent: MessageEvent) {
        // Events of any other type are ignored.
        when (messageEvent.type) {
            "ECG_DETAIL_DATA" -> {
                ecgBean =  messageEvent.data as ECGBean
                ecgBean?.let {
                    //当前100分是155
                    val currx =  (it.healthHrvIndex.toFloat() / 155*100).toInt()
                    lpb_hrv.setCurrX(currx)

                    // The four index values are shown through toString with no formatting.
                    tv_hrv_1.text = it.healthFatigueIndex.toString()
                    tv_hrv_2.text = it.healthLoadIndex.toString()
                    tv_hrv_3.text = it.healthBodyIndex.toString()
                    tv_hrv_4.text = it.healtHeartIndex.toString()

                    tv_hrv_5.text = it.ecgHR.toString()
                    // Shown as ecgSBP over ecgDBP, so 120 and 80 give "120/80".
                    tv_hrv_6.text = "${it.ecgSBP}/${it.ecgDBP}"

                    // The whole sample array is passed to the waveform view.
                    esv_detail.setData(it.ecgDataArr,1)
                    // The report page reads the same sticky event, so it shows the latest record.
                    btn_report.setOnClickListener { view ->
                        view.context.startActivity(Intent(view.context,HrvActivity::class.java))
                    }
                }
            }
        }
    }


}
