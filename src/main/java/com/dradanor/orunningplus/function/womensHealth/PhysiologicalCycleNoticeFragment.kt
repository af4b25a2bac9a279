/*
 * Sets up the women's health notice page and passes its two icon taps on to the base fragment.
 * initView applies the theme held by BaseFragment to the title, texts, toolbar and page
 * background, and tints the back icon. It sets the title from a string resource and registers this
 * fragment as the click listener of both icons. onClick then calls showWelecomPrevious2 or
 * showWelecomNext, which the base class provides.
 */
package com.dradanor.orunningplus.function.womensHealth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_physiological_cycle_notice.*

class PhysiologicalCycleNoticeFragment  : BaseFragment(), View.OnClickListener {
    init {
        UserManager.getInstance().getMenstruationBean()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_physiological_cycle_notice
    }

    override fun initView() {
        // Theme colours are applied only when a global text colour is set; otherwise the layout's
        // own colours remain.
        if (getglobalTextColor1() != "") {
            toolbar_notice_title.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_cycle_notice.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_cycle_prompt_notice.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            rl_toolbar_notice_title.setBackgroundColor(ColorUtils.parseColor(navBackColor1))
            // Exactly two entries give a left-to-right gradient. Any other count paints one solid
            // colour taken from the first entry.
            if (backGroundColorLists!=null&&backGroundColorLists!!.size==2){
            var gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, kotlin.intArrayOf(ColorUtils.parseColor(backGroundColorLists?.get(0)),ColorUtils.parseColor(backGroundColorLists?.get(1))))
                rl_about_notice_bgk.background = gradientDrawable
            }else {
                rl_about_notice_bgk.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))

            }
        }
        if (getnavImageColor1() != "") {
            getnavImageColor1().let {
                // A null colour passes the check above, and TextUtils.isEmpty then treats it as
                // empty, so the icon falls back to white; any other value goes through
                // Color.parseColor.
                iv_menstrual_cycle_notice_back.setColorFilter(if (!TextUtils.isEmpty(it)) Color.parseColor(it) else ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
        AppLogger.log("usernameFragment  init ")
        val id = R.string.settings_womensHealth
        with(OSportApplciation.getContext().resources.getString(id)) {
            toolbar_notice_title.text = this
        }
        // Both icons report to this fragment, so onClick tells them apart by view id.
        iv_menstrual_cycle_notice_back?.setOnClickListener(this)
        iv_menstrual_cycle_previous_notice?.setOnClickListener(this)
        if (themeColor?.globalTextColor != null ){
            val tabScrollColor = themeColor?.homeCellBackColor
            if (TextUtils.isEmpty(tabScrollColor)) {
            } else {
                Color.parseColor(tabScrollColor)
            }
            val tabPagerTitleColor = themeColor?.globalTextColor
            if (TextUtils.isEmpty(tabPagerTitleColor)) {
            } else {
                Color.parseColor(tabPagerTitleColor)
            }
        } else {
            val colorPrimary = ContextCompat.getColor(context!!, R.color.colorPrimary)
            val colorWhite = ContextCompat.getColor(context!!, R.color.white_date_text_color)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // A null view has no id, so it matches neither branch and nothing happens.
        when (v?.id) {
            R.id.iv_menstrual_cycle_notice_back -> {
                showWelecomPrevious2()
            }
            R.id.iv_menstrual_cycle_previous_notice -> {
                showWelecomNext()
                AppLogger.log("bt_skipsaveuser  next");
            }
        }
    }

    override fun initInjector() {
    }

    override fun lazyLoadData() {
    }

    override fun viewResume() {
    }
}
