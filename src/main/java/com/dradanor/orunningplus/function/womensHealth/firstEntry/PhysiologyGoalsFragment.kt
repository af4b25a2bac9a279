/*
 * Shows a themed screen with a title and two arrow buttons. initView applies theme colours only
 * when a global text colour is set, sets the title and attaches a BackClickListener and a
 * PreviousClickListener, each built with this fragment. onGetEvent takes MessageEvent objects on
 * the main thread and checks their type.
 */
package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhysiologyGoalsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragmnet_physiology_goals
    }

    override fun initInjector() {

    }

    override fun initView() {
        // When the global text colour is empty, the whole block is skipped and the layout keeps
        // its own colours.
        if(getglobalTextColor1()!=""){
            requireView().findViewById<ToolbarTextView>(R.id.toolbar_complete_title).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<ThemeTextView>(R.id.tv_menstrual_cycle_complete).setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
            requireView().findViewById<RelativeLayout>(R.id.rl_title_goals).setBackgroundColor(ColorUtils.parseColor(getNavBackColor1()))
            // Exactly two colours give a left-to-right gradient. Any other count, including a null
            // list, falls back to a flat colour from the first entry, and getOrNull avoids an
            // index error when there is none.
            if (getBackGroundColorLists()?.size==2){
                val colors = intArrayOf(
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                )
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                requireView().findViewById<RelativeLayout>(R.id.rl_goals_bgk).background=drawable
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rl_goals_bgk).setBackgroundColor(
                    ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
        }
        if (getnavImageColor1()!=""){
            val navImageColor = getnavImageColor1()
            if (TextUtils.isEmpty(navImageColor)){
                requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_complete_back).setColorFilter(ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white))
            }else{
                requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_complete_back).setColorFilter(Color.parseColor(navImageColor))
            }
        }
        // 标题
        requireView().findViewById<ToolbarTextView>(R.id.toolbar_complete_title).text =OSportApplciation.getContext().resources.getString(R.string.settings_womensHealth)
        // 事件监听
        requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_complete_back).setOnClickListener(BackClickListener(this@PhysiologyGoalsFragment))
        // Each listener is constructed with this fragment; what a click does is defined in those
        // listener classes.
        requireView().findViewById<ImageView>(R.id.iv_menstrual_cycle_previous_complete).setOnClickListener(PreviousClickListener(this@PhysiologyGoalsFragment))
    }

    override fun lazyLoadData() {

    }

    override fun viewResume() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 接收事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Only the "DIAL_SEND_PROGRESS" type is matched, and its branch is empty, so no event has
        // any effect here.
        when (event.type) {
            "DIAL_SEND_PROGRESS" -> {

            }
        }
    }

    companion object {
        const val zeroValue = 0
    }

}
