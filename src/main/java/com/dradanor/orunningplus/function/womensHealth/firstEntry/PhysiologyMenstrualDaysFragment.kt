/*
 * Lets the user pick a menstrual cycle length in days during first-time women's health setup, and
 * stores it in the MenstruationBean held by UserManager. initView applies the theme colours, shows
 * the starting value of 28 and registers this fragment as the click listener for five views, and
 * onClick then handles every tap. The minus and plus buttons step cycleDays within 21 to 35 and
 * switch each other's enabled state. Only the forward button copies the value into the bean, and
 * it does so after asking the host to move on with showWelecomNext.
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
import kotlinx.android.synthetic.main.fragment_physiology_menstrual_days.*

/**
 * 经期天数，生理期
 */
class PhysiologyMenstrualDaysFragment : BaseFragment(), View.OnClickListener {

    //生理期实体
    private var menstruationBean: MenstruationBean = UserManager.getInstance().getMenstruationBean()
    override fun getLayoutId() = R.layout.fragment_physiology_menstrual_days

    override fun initInjector() {

    }

    // The selected cycle length starts at 28, and the stepper branches in onClick keep it within
    // 21 to 35. It is nullable, but nothing here sets it to null, so the null branches only keep
    // it null.
    var cycleDays: Int? = 28
    override fun initView() {
        // Theme colours are applied only when a global text colour is configured; otherwise the
        // layout's own colours stay. Inside this block the "know" button text is always black.
        if (getglobalTextColor1() != "") {
            toolbar_title.setTextColor(
                ColorUtils.parseColor(getglobalTextColor1())
            )
            tv_menstrual_cycle.setTextColor(
                ColorUtils.parseColor(getglobalTextColor1())
            )
            tv_menstrual_cycle_prompt.setTextColor(
                ColorUtils.parseColor(getgrayTextColor1())
            )
            rl_menstrual_days.setBackgroundColor(
                ColorUtils.parseColor(getNavBackColor1())
            )
            tv_menstrual_cycle_Know.setTextColor(
                OSportApplciation.getContext().resources.getColor(R.color.black)
            )
            tv_menstrual_day.setTextColor(
                ColorUtils.parseColor(getglobalTextColor1())
            )
            tv_menstrual_days.setTextColor(
                ColorUtils.parseColor(
                    getgrayTextColor1()
                )
            )

            // Exactly two configured colours give a left-to-right gradient behind the content. Any
            // other count falls back to a solid fill with the first colour, if there is one.
            if (getBackGroundColorLists()?.size == 2) {
                var gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.get(1)
                        )
                    )
                );
                rl_about_days_bgk.setBackground(gradientDrawable);
            } else {
                rl_about_days_bgk
                    .setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)));
            }
        }

        // TextUtils.isEmpty also covers a null value, which passes the check above, so a null nav
        // colour tints the back icon white.
        if (getnavImageColor1() != "") {
            iv_menstrual_cycle_back.let {
                val navImageColor = getnavImageColor1()
                it.setColorFilter(
                    if (TextUtils.isEmpty(navImageColor)) ContextCompat.getColor(requireContext(), R.color.white) else {
                        Color.parseColor(navImageColor)
                    }
                )
            }
        }
        
        AppLogger.log("usernameFragment  init ")
        toolbar_title.text =
            OSportApplciation.getContext().resources.getString(R.string.settings_womensHealth)
        // This shows the starting value. The minus and plus buttons keep the enabled state from
        // the layout, and neither is at a bound at 28.
        tv_menstrual_day.text = "" + cycleDays
        iv_menstrual_cycle_back
            ?.apply { setOnClickListener(this@PhysiologyMenstrualDaysFragment) }
        iv_menstrual_cycle_previous
            ?.apply { setOnClickListener(this@PhysiologyMenstrualDaysFragment) }
        tv_menstrual_cycle_Know.setOnClickListener(this)
        iv_menstrual_days_open.setOnClickListener(this)
        iv_menstrual_days.setOnClickListener(this)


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


            // Back returns to the previous step without saving anything.
            R.id.iv_menstrual_cycle_back -> {
                showWelecomPrevious2()
            }
            // Despite its id, this is the forward button: it advances and then writes the chosen
            // length into periodMenstruation. The !! holds because cycleDays is never set to null.
            R.id.iv_menstrual_cycle_previous -> {
                showWelecomNext()
                menstruationBean.periodMenstruation = cycleDays!!
                AppLogger.log("bt_skipsaveuser  next")
            }
            // This advances without touching the bean, so periodMenstruation keeps whatever value
            // it held before.
            R.id.tv_menstrual_cycle_Know -> {
                showWelecomNext()
                AppLogger.log("iv_menstrual_cycle_Know  next")
            }
            R.id.iv_menstrual_days -> {

                // maxOf clamps at 21 even while the button is still enabled. For example, seven
                // taps from 28 reach 21 and disable this button, and further taps cannot go lower.
                cycleDays = if (cycleDays != null) maxOf(21, cycleDays!! - 1) else null
                tv_menstrual_day.text = "" + cycleDays

                if (cycleDays != null && cycleDays!! == 21)
                    iv_menstrual_days.isEnabled = false

                // Any step down leaves room to go up again, so plus is re-enabled. At 21, one tap
                // on plus gives 22 and re-enables minus.
                iv_menstrual_days_open.isEnabled = true

            }
            R.id.iv_menstrual_days_open -> {
                // minOf caps the value at 35, and plus is disabled once the cap is reached; from
                // 28 that takes seven taps.
                cycleDays = if (cycleDays != null) minOf(35, cycleDays!! + 1) else null
                tv_menstrual_day.text = "" + cycleDays

                if (cycleDays != null && cycleDays!! == 35)

                    iv_menstrual_days_open.isEnabled = false

                iv_menstrual_days.isEnabled = true
            }
        }


    }


}
