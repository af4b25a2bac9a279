/*
 * Hosts StartSportFragment in a child container and paints the container backgrounds from the base
 * class's navigation color list. It listens for sticky EventBus events and swaps in a new
 * StartSportFragment when settings change. Registration happens in initView and ends in
 * onDestroyView, so events are handled only while the view exists.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.just.agentweb.R
import com.dradanor.orunningplus.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_start_container.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StartSportContainerFragment : BaseFragment() {
    // 切换单位或者周开始时间时,需更新该fragment
    private var startSportFragment: Fragment = StartSportFragment()
    override fun getLayoutId(): Int {
        return com.dradanor.gojiactive.R.layout.fragment_start_container
    }

    override fun lazyLoadData() {

    }

    override fun initView() {
        // The subscriber is sticky, so a matching event posted earlier is delivered as part of
        // this registration.
        registerEventBus(this)
        //背景色
        if(getNavBackColor1() != ""){
            // Exactly two colors make a left-to-right gradient shared by both views. An empty
            // entry falls back to white, so ["#FF0000", ""] gives red to white.
            if(backGroundColorLists?.size == 2){
                //两种颜色组成的渐变色
                val myGrad = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backGroundColorLists?.get(0).let { if(TextUtils.isEmpty(it)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(it) },
                    backGroundColorLists?.get(1).let { if(TextUtils.isEmpty(it)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(it) })
                )
                fragment_dial_container_bg.background = myGrad
                start_fragment_container.background = myGrad

            }else {
                // Otherwise only the first color is used; getOrNull yields null on an empty list,
                // and null or empty becomes white. Color.parseColor throws
                // IllegalArgumentException on an unparseable string.
                fragment_dial_container_bg.setBackgroundColor(backGroundColorLists?.getOrNull(0).let { if(TextUtils.isEmpty(it)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(it) })
                start_fragment_container.setBackgroundColor(backGroundColorLists?.getOrNull(0).let { if(TextUtils.isEmpty(it)) ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(it) })
            }
        }
        // replace removes any fragment already in the container before adding this one.
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(com.dradanor.gojiactive.R.id.start_fragment_container, startSportFragment)
        transaction.commit()
    }

    override fun initInjector() {

    }

    override fun viewResume() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onGetEvent(messageEvent: MessageEvent) {
        // All three event types put a new instance in the container, so it rebuilds with the
        // current settings. commitAllowingStateLoss lets the swap run even after state was saved,
        // but such a change is not kept across a state restore.
        if (messageEvent.type == "event_initialize") {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(com.dradanor.gojiactive.R.id.start_fragment_container, StartSportFragment())
            transaction.commitAllowingStateLoss()
            AppLogger.log("输出EVENT_INITIALIZE")
        }else if(messageEvent.type == "event_change_unit" || messageEvent.type=="event_change_week_format"){
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(com.dradanor.gojiactive.R.id.start_fragment_container, StartSportFragment())
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this unregister, the destroyed view would still receive events and touch a gone
        // container.
        unRegisterEventBus(this)
    }
}
