/*
 * Shows the user's stored blood pressure on a calibration screen, colors the page from the current
 * theme, and offers two buttons that open either the accurate or the quick-grade calibration page.
 * The base activity supplies the layout id, the toolbar, and the themeColor and
 * backGroundColorLists values. initView wires the buttons, fills in the readings and then applies
 * the theme. Both buttons reuse the activity's own intent, retargeting it and adding an "ecgId"
 * extra before starting the next page.
 */
package com.dradanor.orunningplus.function.ecg

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.UserInfo

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_calibration.*

class CalibrationActivity : BaseActivity() {
    // Fetched from the UserManager singleton while the activity object is constructed, before any
    // lifecycle callback runs.
    private val userInfo :UserInfo = UserManager.getInstance().getUserInfo()
    // Never reassigned in this class, so both buttons pass 0 as the "ecgId" extra.
    private var ecgId:Int = 0
    private var testTime :Int =0

    companion object {
        const val ZERO = 0
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_calibration
    }

    override fun initInfo() {
    }

    override fun initData() {
    }

    override fun initView() {
        btn_accurate.setOnClickListener {
            // The activity's own launch intent is retargeted rather than a new one created, so any
            // extras it arrived with go on to the next page along with ecgId.
            intent.setClass(this, CalibrationAccurateJumpActivity::class.java)
            intent.putExtra("ecgId",ecgId)
            this.startActivity(intent)
        }
        btn_grade.setOnClickListener {
            intent.setClass(this, CalibrationQuickGradeActivity::class.java)
            intent.putExtra("ecgId",ecgId)
            this.startActivity(intent)
        }
        initToolbar(getString(R.string.ecg_calibration),true)
        showBloodPressure()
        // Theme colors are applied only when the theme defines a global text color; otherwise the
        // layout's own colors stay.
        if(themeColor?.globalTextColor !=null){
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // Toolbar colors are skipped only when the theme is named "white" and ThemeManager
            // also reports light mode; if either says otherwise the theme colors are applied.
            if (themeColor?.themeName != "white"  || !isLightMode){ //如果是白色主题不执行
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(themeColor?.navBackColor)) resources.getColor(R.color.white) else Color.parseColor(themeColor?.navBackColor))
                toolbar_title.setTextColor(if (TextUtils.isEmpty(themeColor?.navTextColor)) (resources.getColor(R.color.white)) else Color.parseColor(themeColor?.navTextColor))
            }
            // All six secondary labels take the theme's gray text color.
            tv_hight.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_low.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_calories.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_reminder.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_to.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))
            tv_en.setTextColor(ColorUtils.parseColor(themeColor?.grayTextColor))

            // Exactly two background colors give a left-to-right gradient. Any other count uses
            // the first entry as a flat color, and an empty or null list passes null to
            // ColorUtils.parseColor.
            if(backGroundColorLists?.size==2){
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(
                    backGroundColorLists?.get(0)
                ), ColorUtils.parseColor(
                    backGroundColorLists?.get(1)
                )
                ))

                ll_calibration_bgk.background = gradientDrawable
            }else{
                ll_calibration_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
        // The back arrow is tinted for every theme except one named "white", whatever the light
        // mode, and falls back to white when navImageColor is empty.
        if(themeColor?.navImageColor !=null){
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

    private fun showBloodPressure(){
        // The stored value is split on "/" with the first part shown as the low reading and the
        // second as the high one, so "120/80" would show high 80 and low 120 as written; a value
        // with no "/" leaves both readings unset.
        userInfo.bloodPressure?.split("/")?.takeIf { it.size > 1 }?.let {
            // Each line is the localized label, then ": ", then the raw text of that part, with no
            // trimming or number check.
            tv_hight.text = this.getString(R.string.jiaozhun_par1) + ": " + it[1]
            tv_low.text = this.getString(R.string.jiaozhun_par2) + ": " + it[0]
        }
    }

    override fun onClick(v: View) {
    }

}
