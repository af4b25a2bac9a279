/*
 * Hosts the watch-face screen and chooses which dial fragment fills its container. initView themes
 * the toolbar and backgrounds, schedules a DelayTimer with TimerTickListener and registers for
 * sticky events. A dial_main_fragment_refresh event cancels that timer and calls
 * updateDialFragment. That method hides the progress layout and swaps in ClockFaceFragmentIC or
 * MassiveDialFragment according to the stored dial version. onDestroyView unregisters and cancels
 * the timer, so it needs initView to have created timerTools.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.DelayTimer
import com.dradanor.orunningplus.utils.SpHelper

import kotlinx.android.synthetic.main.fragment_dial_container.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

class DialContainerFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_dial_container
    override fun initInjector() {}
    /**
     * Both child fragments are created once per container and reused on each replace, so a
     * repeated refresh reattaches the same instance.
     */
    private val clockFaceFragment:Fragment  = ClockFaceFragmentIC()
    private val massiveDialFragment: Fragment = MassiveDialFragment()

    private val packageName = ThemeColorHelper.currentPackage(OSportApplciation.getContext())
    /**
     * Assigned in initView; the refresh handler and onDestroyView both call cancel on it, so they
     * need initView to have run first.
     */
    private lateinit var timerTools: DelayTimer

    companion object {
        const val defaultValue = 0
    }

    fun updateDialFragment(){
        //根据表盘版本 更换表盘界面
        val versionCode = SpHelper.getInt("oplayer_device_dial_version",defaultValue)
        progressBar_rl.visibility =View.GONE
        dial_fragment_container.visibility =View.VISIBLE
        AppLogger.log("DIAL_MAIN_FRAGMENT_REFRESH 收到更新通知！！！")
        if (versionCode == 1){
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.dial_fragment_container, clockFaceFragment)
            // commitAllowingStateLoss lets the swap go through even when the event arrives after
            // this fragment's state was saved.
            transaction.commitAllowingStateLoss()
        }else{
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.dial_fragment_container, massiveDialFragment)
            transaction.commitAllowingStateLoss()
            // The transaction runs later, so this line reaches the toolbar only when the massive
            // fragment already has a view from an earlier attach.
            massiveDialFragment.view?.findViewById<RelativeLayout>(R.id.toolbar)?.visibility=View.GONE
        }
    }
    override fun initView() {
        //toolbar
        if (navBackColor1 != "") {
            //主题
            val colorDefaultValue = ContextCompat.getColor(requireContext(), R.color.white)

            // The toolbar background follows navBackColor1 for every theme except the one named
            // white.
            if (themeColor?.themeName != "white") {
                //toolbar
                val backColor = navBackColor1
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            backColor
                        )
                    ) colorDefaultValue else Color.parseColor(backColor)
                )
            }
            if (packageName=="com.dradanor.silvercrestwatch"){
                if (themeColor?.themeName == "white"){
                    toolbar_title.setTextColor(
                        ContextCompat.getColor(OSportApplciation.getContext(),
                            R.color.colorPrimary
                        ))
                }
            }
            // The title color comes from getnavTextColor1 for every theme and is set after the
            // package-specific branch above.
            toolbar_title.setTextColor(ColorUtils.parseColor(getnavTextColor1()))

            //页面背景颜色
            var bgColorStr= backGroundColorLists
            // Exactly two entries put the same left-to-right gradient on both the outer background
            // and the container; otherwise both get a flat color from the first entry, or from
            // null when the list is missing or empty.
            if (bgColorStr != null && bgColorStr.size == 2) {
                val colors = intArrayOf(
                    ColorUtils.parseColor(backGroundColorLists?.get(0)),
                    ColorUtils.parseColor(backGroundColorLists?.get(1))
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                fragment_dial_container_bg.background = gradientDrawable
                dial_fragment_container.background = gradientDrawable
            } else {
                fragment_dial_container_bg.setBackgroundColor(
                    ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                )
                dial_fragment_container.setBackgroundColor(
                    ColorUtils.parseColor(backGroundColorLists?.getOrNull(0))
                )

            }

        }
        val title = getString(R.string.main_clock_face)
        initToolbar(title)



        // The timer is created before registering, because registering a sticky subscriber can
        // deliver a stored refresh at once, and that handler cancels timerTools.
        timerTools = DelayTimer()
        // TimerTickListener is scheduled with a delay of 30000; a refresh event cancels it before
        // it runs.
        timerTools.schedule(30000, TimerTickListener(this))
        registerEventBus(this)


    }
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
        timerTools.cancel()
    }
    /**
     * Sticky, so a refresh posted before this fragment registered is still delivered when it
     * registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "dial_main_fragment_refresh" -> {
                timerTools.cancel()
                updateDialFragment()
            }
            "DIAL_KCT_SUPPORT" -> {
                // DIAL_KCT_SUPPORT is only logged; it changes nothing on screen.
                AppLogger.log("DIAL_OPLAYER_SUPPORT 收到更新通知！！！")
            }
            else -> {

            }
        }
    }

    override fun lazyLoadData() {}

    override fun viewResume() {}
}
