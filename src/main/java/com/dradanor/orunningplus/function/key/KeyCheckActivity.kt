/*
 * Lets the user enter and check a test key, keeping the last value under the preference key
 * TEST_KEY_VALUE. initView connects the check button to a CheckClickListener built with this
 * activity, lets the reset button blank the stored value, and refills the input from storage. It
 * then recolours the screen from the themeColor and backGroundColorLists inherited from
 * BaseActivity. The remaining lifecycle hooks are empty.
 */
package com.dradanor.orunningplus.function.key

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.orunningplus.function.key.CheckClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DateUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_key_check.*

class KeyCheckActivity : BaseActivity() {
    // Read once, when the activity object is constructed, before initView runs.
    private var launchTime = DateUtils.currentTime()
    override fun initView() {
        initToolbar(getString(R.string.key_test_check), true)
        btn_check.setOnClickListener(CheckClickListener(this))
        btn_reset.setOnClickListener {
            // Only the stored value is blanked; text already in et_key stays until the screen is
            // opened again.
            SpHelper.put("TEST_KEY_VALUE", "")
        }
        val string = SpHelper.getString("TEST_KEY_VALUE", "")
        // An empty stored value leaves the field with its layout text or hint.
        if(string.isNotEmpty()){
            et_key.setText(string)
        }
        if (themeColor?.globalTextColor != null) {
            // Despite its name, this holds ThemeManager's light-mode flag. The toolbar therefore
            // keeps its layout colours only for the white theme in light mode.
            val isNightMode = ThemeManager.getInstance().isLightMode()
            if (!(themeColor?.themeName == "white" && isNightMode)) {
                // An empty nav colour falls back to the white resource; otherwise the string goes
                // to Color.parseColor.
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(themeColor?.navBackColor))
                        ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        themeColor?.navBackColor
                    )
                )
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor))
                        ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        themeColor?.navTextColor
                    )
                )
            }
            btn_check.setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            btn_reset.setTextColor(
                ColorUtils.parseColor(
                    themeColor?.globalTextColor
                )
            )
            et_key.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            et_key.setLinkTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            et_key.setHintTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            // Exactly two entries give a left-to-right gradient. Any other count uses only the
            // first entry, so a list of three paints a solid first colour, and an empty or null
            // list passes null to ColorUtils.parseColor.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(backGroundColorLists?.get(0)),
                    ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_key_check_bgk.background = gd
            } else {
                ll_key_check_bgk.setBackgroundColor(
                    ColorUtils.parseColor(
                        backGroundColorLists?.firstOrNull()
                    )
                )
            }
        }
        // Checked independently of globalTextColor, and never applied for the white theme, where
        // the back icon keeps its layout tint.
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            iv_back.setColorFilter(
                if (TextUtils.isEmpty(themeColor?.navImageColor))
                    ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navImageColor)
            )
        }

    }

    override fun onClick(v: View) {

    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    override fun getLayoutId(): Int = R.layout.activity_key_check

}
