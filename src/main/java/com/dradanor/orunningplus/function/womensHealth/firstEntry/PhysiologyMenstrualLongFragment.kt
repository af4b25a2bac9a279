/*
 * Lets the user pick how many days a period lasts during first-time women's health setup, and
 * stores it in the MenstruationBean held by UserManager. initView applies the theme colours, shows
 * the starting value of 5, sets the stepper buttons' enabled state from it and registers this
 * fragment as the click listener, and onClick then handles every tap. Minus and plus change
 * periodDays by one. The range of 2 to 8 is kept only by disabling the button at each end. Only
 * the forward button copies the value into the bean's period, after asking the host to move on.
 */
package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.MenstruationBean
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import kotlinx.android.synthetic.main.fragment_physiology_menstrual_long.*

/**
 * 经期时长，生理期
 */
class PhysiologyMenstrualLongFragment : BaseFragment(), View.OnClickListener {

    //生理期实体
    private var menstruationBean: MenstruationBean = UserManager.getInstance().getMenstruationBean()
    override fun getLayoutId() = R.layout.fragment_physiology_menstrual_long

    override fun initInjector() {

    }

    // The selected period length starts at 5. No branch below sets it to null, so the null paths
    // only keep it null.
    var periodDays: Int? = 5
    override fun initView() {
        // Colours are applied only when a global text colour is set. The title and main text take
        // that colour, the prompts take the gray colour, and the "know" text is fixed to black.
        if (getglobalTextColor1() != "") {
            toolbar_long_title
                .apply {
                    setTextColor(
                        ColorUtils.parseColor(getglobalTextColor1()))

                }
            tv_menstrual_cycle_long
                .setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_cycle_prompt_long
                .setTextColor(
                    ColorUtils.parseColor(getgrayTextColor1()))
            tv_menstrual_cycle_Know_long
                .setTextColor(OSportApplciation.getContext().resources.getColor(R.color.black))
            rl_menstrual_long
                .setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            tv_menstrual_day_long
                .setTextColor(
                    ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_long.setTextColor(
                ColorUtils.parseColor(getgrayTextColor1()))
            // Exactly two configured colours give a left-to-right gradient. Any other count uses a
            // solid fill with the first colour, if one exists.
            if (getBackGroundColorLists()?.size == 2) {
                var gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(1))))
                rl_about_long_bgk.setBackground(gradientDrawable)
            } else {
                rl_about_long_bgk
                    .setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        // A null nav colour passes the check above, and TextUtils.isEmpty then treats it as empty,
        // so the back icon is tinted white.
        if (getnavImageColor1() != "") {
            iv_menstrual_cycle_long_back.let {
                val navImageColor = getnavImageColor1()
                it.setColorFilter(
                    if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(requireContext(), R.color.white) else {
                        Color.parseColor(navImageColor)
                    }
                )
            }
        }

        AppLogger.log("usernameFragment  init ")
        toolbar_long_title.text =
            OSportApplciation.getContext().resources.getString(R.string.settings_womensHealth)
        tv_menstrual_day_long.text = "" + periodDays
        // The enabled state is derived from the start value so the stepper opens consistent with
        // its bounds. With 5, both buttons are enabled; a start of 2 would disable minus, and a
        // start of 8 would disable plus.
        periodDays?.let {
            iv_menstrual_long.isEnabled = it > 2
            iv_menstrual_long_open.isEnabled = it < 8
        }
        iv_menstrual_cycle_long_back
            ?.apply { setOnClickListener(this@PhysiologyMenstrualLongFragment) }
        iv_menstrual_cycle_previous_long
            ?.apply { setOnClickListener(this@PhysiologyMenstrualLongFragment) }
        tv_menstrual_cycle_Know_long.setOnClickListener(this)
        iv_menstrual_long_open.setOnClickListener(this)
        iv_menstrual_long.setOnClickListener(this)


    }

    override fun lazyLoadData() {


    }

    override fun viewResume() {

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onClick(v: View?) {


        when (v?.id) {


            // Back returns to the previous step without saving.
            R.id.iv_menstrual_cycle_long_back -> {
                showWelecomPrevious2()
            }
            // Despite its id, this is the forward button: it advances and then stores periodDays
            // into the bean's period. The !! holds because the value is never nulled.
            R.id.iv_menstrual_cycle_previous_long -> {
                showWelecomNext()
                menstruationBean.period = periodDays!!
                AppLogger.log("bt_skipsaveuser  next")
            }
            // This advances without writing to the bean, so period keeps its earlier value.
            R.id.tv_menstrual_cycle_Know_long -> {
                showWelecomNext()
                AppLogger.log("iv_menstrual_cycle_Know  next")
            }
            R.id.iv_menstrual_long -> {
                // There is no clamping here; the lower bound of 2 rests only on disabling this
                // button. From 5, three taps reach 2 and switch it off.
                periodDays = if (periodDays != null) periodDays!! - 1 else null
                tv_menstrual_day_long.text = "" + periodDays
                if (periodDays != null && periodDays!! == 2)
                    iv_menstrual_long.isEnabled = false
                // A step down always leaves room above, so plus is re-enabled.
                iv_menstrual_long_open.isEnabled = true
            }
            R.id.iv_menstrual_long_open -> {
                // This is likewise unclamped. From 5, three taps reach 8 and disable plus, and the
                // next line turns minus back on.
                periodDays = if (periodDays != null) periodDays!! + 1 else null
                tv_menstrual_day_long.text = "" + periodDays
                if (periodDays != null && periodDays!! == 8)
                    iv_menstrual_long_open.isEnabled =
                        false
                iv_menstrual_long.isEnabled = true
            }
        }

    }


}
