/*
 * Shows the language settings screen: an automatic row plus a list of languages, with the current
 * choice marked. initView reads the APP_LANGUAGE preference and routes clicks on the automatic row
 * and on list items to listeners built with this activity. It fills the RecyclerView through
 * LanguageAdapter. It then recolours the toolbar, label, background and back icon from the theme
 * values inherited from BaseActivity.
 */
package com.dradanor.orunningplus.function.language

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradanor.orunningplus.config.LanguageLists
import com.dradanor.orunningplus.function.language.AutoLanguageClickListener
import com.dradanor.orunningplus.function.language.LanguageItemClickListener
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_language_set.*
import com.dradanor.orunningplus.utils.ThemeColorHelper

/**
 * 语言设置
 */
class LanguageSetActivity : BaseActivity() {
    lateinit var languageAdapter: LanguageAdapter
    override fun initView() {
        // A missing preference counts as "auto", so the automatic row's mark shows until some
        // other language is stored.
        val language = SpHelper.getString(
            "APP_LANGUAGE",
            "auto"
        )
        if (language == "auto") {
            iv_ok.visibility = View.VISIBLE
        } else {
            iv_ok.visibility = View.GONE
        }
        rl_auto.setOnClickListener(AutoLanguageClickListener(this))
        // The list depends on the running package: only com.dradanor.gojiactive gets
        // gojiLanguages, and every other package shows defaultLanguages.
        val lists = if (ThemeColorHelper.currentPackage(OSportApplciation.getContext())
                == "com.dradanor.gojiactive"
        ) LanguageLists.gojiLanguages else LanguageLists.defaultLanguages

        // The automatic row's iv_ok above belongs to the activity layout, while each adapter row
        // sets its own check mark from the same preference.
        languageAdapter = LanguageAdapter(R.layout.item_language, lists)
        languageAdapter.openLoadAnimation(4)
        languageAdapter.onItemClickListener = LanguageItemClickListener(this)
        rv_language.layoutManager = LinearLayoutManager(this)
        rv_language.adapter = languageAdapter
        initToolbar(getString(R.string.setting_language), true)
        //副主题适配
        if (themeColor?.globalTextColor != null) {
            // Toolbar, label and background recolouring below is skipped when the theme has no
            // globalTextColor.
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its layout colours for the "white" theme in light mode; every
            // other case takes the theme's nav colours.
            if (!(themeColor?.themeName == "white" && isLightMode)) {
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
            // The header label uses the same empty-to-white fallback as the toolbar colours.
            tv_language.setTextColor(
                if (TextUtils.isEmpty(themeColor?.globalTextColor))
                    ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.globalTextColor)
            )
            // Exactly two colours make a left-to-right gradient, with each empty entry replaced by
            // the white resource; any other count paints a solid first colour. TextUtils.isEmpty
            // treats null as empty, so a null or empty list gives a plain white background.
            if (backGroundColorLists?.size == 2) {
                val colors = intArrayOf(
                    if ((TextUtils.isEmpty(
                            backGroundColorLists?.get(0)
                        ))
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.get(0)),
                    if ((TextUtils.isEmpty(
                            backGroundColorLists?.get(1)
                        ))
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.get(1))
                )
                val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_language_bgk.background = gd
            } else {
                ll_language_bgk.setBackgroundColor(
                    if ((TextUtils.isEmpty(
                            backGroundColorLists?.firstOrNull()
                        ))
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(backGroundColorLists?.firstOrNull())
                )
            }
        }
        // The back icon is tinted only for themes other than "white" that define navImageColor; an
        // empty value tints it with the white resource.
        if (themeColor?.navImageColor != null && themeColor?.themeName != "white") {
            iv_back.setColorFilter(
                if ((TextUtils.isEmpty(
                        themeColor?.navImageColor
                    ))
                ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(themeColor?.navImageColor)
            )
        }
    }

    override fun onClick(v: View) {
    }

    override fun initData() {

    }

    override fun initInfo() {

    }

    override fun getLayoutId()= R.layout.activity_language_set

}
