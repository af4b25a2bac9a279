/*
 * Serves as the first page of the women's-health setup pager. It refreshes UserManager as soon as
 * the fragment object is constructed. It then applies theme colours to the toolbar, labels and
 * background, and wires the back and previous buttons. Back opens PhysiologyGoalsSettingActivity
 * and posts a MessageEvent; previous calls the inherited showWelecomNext.
 */
package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View

import com.just.agentweb.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.womensHealth.PhysiologyGoalsSettingActivity
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils

import kotlinx.android.synthetic.main.fragment_about_physiological_cycle.*

import org.greenrobot.eventbus.EventBus

class PhysiologicalCycleFragment : BaseFragment(), View.OnClickListener {
    init {
        // Runs when the host builds its fragment list, before any view exists, so the refresh
        // happens ahead of initView.
        UserManager.getInstance().refresh()
    }


    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_about_physiological_cycle
    }

    override fun initInjector() {

    }

    override fun initView() {
        // Colours are applied only when a non-empty global text colour is available. The prompt
        // text uses the gray text colour instead of the global one.
        if (getglobalTextColor1() != "") {
            toolbar_title.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_cycle.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            tv_menstrual_cycle_prompt.setTextColor(ColorUtils.parseColor(getgrayTextColor1()))
            rl_about_title.setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))


            // Exactly two background entries produce a left-to-right gradient. Any other count,
            // including one, uses the first entry as a solid colour through getOrNull.
            if (getBackGroundColorLists()?.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                rl_about_bgk.background = gradientDrawable
            } else {
                rl_about_bgk.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }

        if (getnavImageColor1() != "") {
            // Tints the back icon with the nav image colour through Color.parseColor. The white
            // colour resource is used only when that value is empty.
            iv_menstrual_cycle_back.setColorFilter(getnavImageColor1().let { if (TextUtils.isEmpty(it)) ContextCompat.getColor(requireContext(), R.color.white) else Color.parseColor(it) })
        }

        AppLogger.log("usernameFragment  init ")
        toolbar_title.text = OSportApplciation.getContext().resources.getString(com.dradanor.gojiactive.R.string.settings_womensHealth)

        // The safe call skips wiring when the synthetic view lookup returns null. Both buttons
        // share this fragment's onClick, which branches on view id.
        iv_menstrual_cycle_back?.setOnClickListener(this)
        iv_menstrual_cycle_previous?.setOnClickListener(this)

    }

    override fun lazyLoadData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The settings screen is started first, and then "event_first_menstrual_cycle_back" is
            // posted on the default bus for any subscriber.
            com.dradanor.gojiactive.R.id.iv_menstrual_cycle_back -> {
                startActivity(Intent(activity, PhysiologyGoalsSettingActivity::class.java))
                EventBus.getDefault().post(MessageEvent("event_first_menstrual_cycle_back"))
            }
            com.dradanor.gojiactive.R.id.iv_menstrual_cycle_previous -> {
                showWelecomNext()
                AppLogger.log("bt_skipsaveuser  next")
            }

        }
    }


    override fun viewResume() {

    }
}
