/*
 * Builds the legal settings screen. initView applies theme colours to the toolbar, the two row
 * labels and the header background, sets the toolbar title, and then wires the privacy-policy row,
 * the stability row and the back icon. Colours are applied only when the theme has a global text
 * colour. The back icon is tinted separately, when a navigation image colour exists. The privacy
 * row hands a remote-config URL to WebViewActivity, and the stability row opens
 * RunningSettingActivity.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific.icCustomSetting

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import android.content.Intent
import com.dradanor.orunningplus.config.DialStorage
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity
import com.dradanor.orunningplus.function.web.WebViewActivity

class LawSettingsActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
            // When globalTextColor is null, none of the colouring in this block runs, including
            // the header background.
            if (getThemeColor()?.globalTextColor != null) {
                val isLightMode = ThemeManager.getInstance().isLightMode()
                // The toolbar background and title are recoloured unless the theme is "white" and
                // ThemeManager reports light mode. Those two colours come from navBackColor and
                // navTextColor.
                if (getThemeColor()?.themeName != "white" || !isLightMode) {
                    val navBackColor = getThemeColor()?.navBackColor
                    // Each nav colour falls back to the white colour resource when it is null or
                    // empty; a non-empty string is parsed with Color.parseColor.
                    findViewById<RelativeLayout>(R.id.toolbar).setBackgroundColor(
                            if (TextUtils.isEmpty(navBackColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                                    navBackColor
                            )
                    )
                    //标题
                    val navTextColor = getThemeColor()?.navTextColor
                    findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                            if (TextUtils.isEmpty(navTextColor)) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                                    navTextColor
                            )
                    )

                }

                // Both row labels take the theme's global text colour through
                // ColorUtils.parseColor.
                findViewById<ThemeTextView>(R.id.tv_name_ic_privacy_policy).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )
                //名称
                findViewById<ThemeTextView>(R.id.tv_name_ic_settings_stability).setTextColor(
                        ColorUtils.parseColor(
                                getThemeColor()?.globalTextColor
                        )
                )







                // Exactly two background colours give a left-to-right gradient on the header.
                // Otherwise the first colour fills it flat, unless the theme name is the empty
                // string.
                if (getBackGroundColorLists()

                                ?.size == 2
                ) {
                    val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                            ColorUtils.parseColor(
                                            getBackGroundColorLists()
                                                    ?.get(0)
                                    ),
                            ColorUtils.parseColor(
                                            getBackGroundColorLists()
                                                    ?.get(1)
                                    )
                    )
                    )
                    findViewById<RelativeLayout>(R.id.rl_privacy_bgk).background = gradientDrawable
                } else {
                    if (getThemeColor()?.themeName != ("")) {
                        findViewById<RelativeLayout>(R.id.rl_privacy_bgk).setBackgroundColor(
                                ColorUtils.parseColor(
                                        getBackGroundColorLists()
                                                ?.firstOrNull()
                                )
                        )
                    }
                }


            }


            // The back icon keeps its drawable's own colour under the "white" theme or when
            // navImageColor is null. An empty value tints it with the white colour resource.
            if (getThemeColor()?.navImageColor != null) {
                val target = getThemeColor()?.themeName
                if (target != "white") {
                    val navImageColor = getThemeColor()?.navImageColor
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(
                            if (!TextUtils.isEmpty(navImageColor)) Color.parseColor(
                                    navImageColor
                            ) else ContextCompat.getColor(this, R.color.white)
                    )
                }
            }


            val toolbarTitle = findViewById<ToolbarTextView>(R.id.toolbar_title)
            // The title is set after theming, so only its colour depends on the theme, not its
            // text.
            toolbarTitle.text = OSportApplciation.getContext().resources.getString(R.string.newTypeSetting_legal)

        findViewById<RelativeLayout>(R.id.rl_ic_settings_privacy_policy).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // The URL is read from remote config under "privacypolicy_url" and passed through
            // ColorUtils.formatUrl. It is stored as the DialStorage.KEY_URL extra, with the
            // privacy-policy string as the page title.
            intent.putExtra(DialStorage.KEY_URL, ColorUtils.formatUrl(OSportApplciation.getRemoteConfig().getString("privacypolicy_url")))
            intent.putExtra("activity_action_title", getString(R.string.settings_privacy_policy))
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.rl_ic_settings_stability).setOnClickListener {
            startActivity(Intent(this, RunningSettingActivity::class.java))
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            return@setOnClickListener
        }



    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings_law
    }

    override fun onClick(v: View) {

    }

    override fun initData() {

    }

    override fun initInfo() {
    }
}
