/*
 * Lets the user pick a running stride on three picker wheels: a whole-number wheel, a fraction
 * wheel and a unit wheel that chooses centimetres or feet and inches. setupWheels builds the
 * option lists and picks which list each wheel shows from the stored CURR_UNIT_HEIGHT value. It
 * attaches listeners that receive this fragment and the lists, then reads strideText and
 * decimalSuffix back from the wheel positions. initView registers for events, colours the header
 * and calls setupWheels. An UPDATE_UNIT_SET event and viewResume each call setupWheels again, so
 * every such call resets the wheels to their defaults.
 */
package com.dradanor.orunningplus.function.welcome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.welcome.RunStrideNextClickListener
import com.dradanor.orunningplus.function.welcome.RunStridePreviousClickListener
import com.dradanor.orunningplus.function.welcome.WheelSelectListener
import com.dradanor.orunningplus.function.welcome.RunStrideUnitWheelListener
import com.dradanor.orunningplus.function.welcome.RunStrideIntegerWheelListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_stride.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RunStrideFragment : BaseFragment() {
    companion object {
        const val ZERO_UNIT = 0
    }
    /**
     * These defaults match what the metric wheels show after setupWheels: centimetre item 70 is
     * "100" and fraction item 0 is ".0". strideValue starts at the same 100.0.
     */
    var strideText: String = "100"
    var decimalSuffix = ".0"
    /**
     * Read once when the fragment is constructed, so a later theme change does not alter it for
     * this instance.
     */
    val isLightMode = ThemeManager.getInstance().isLightMode()
    var userInfo = UserManager.getInstance().getUserInfo()
    var strideValue: Float = 100.0f

    /**
     * Rebuilds every option list, adapter and listener on each call, so wheel positions chosen
     * earlier are lost. The listeners are handed both the metric and the imperial lists.
     */
    private fun setupWheels() {
        iv_previous.setOnClickListener(RunStridePreviousClickListener(this))
        iv_next.setOnClickListener(RunStrideNextClickListener(this))
        val centimeters: MutableList<String> = ArrayList()
        val feetOptions: MutableList<String> = ArrayList()
        val decimals: MutableList<String> = ArrayList()
        val inches: MutableList<String> = ArrayList()

        // Populate lists
        for (i in 30..150) centimeters.add(i.toString())
        // With centimetres running 30 to 150 above, index i shows 30 + i, for 121 entries.
        // Fractions here are .0 to .9, then feet 1' to 7' and inches 0" to 11".
        for (i in 0..9) decimals.add(".$i")
        for (i in 1..7) feetOptions.add("$i'")
        for (i in 0..11) inches.add("$i\"")

        // Index 0 is centimetres and index 1 is feet and inches; these are the same indices
        // compared against ZERO_UNIT below.
        val units = (arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.sport_unit_cm),
            OSportApplciation.getContext().resources.getString(R.string.ftin)
        )).toList()
        with(wv_one) {
            // 设置条目之间的间距
            setTextXOffset(10)
            setLineSpacingMultiplier(2f)
            setDividerType(WheelView.DividerType.FILL)
            setTextColorCenter(iconColor)
            // A stored CURR_UNIT_HEIGHT of 0, which is also the default when nothing is stored,
            // selects metric: item 70 is centimeters[70] = "100". Any other value shows feet
            // starting at 1'.
            val liststride = if (SpHelper.getInt("CURR_UNIT_HEIGHT",ZERO_UNIT) == ZERO_UNIT) {
                setCurrentItem(70)
                centimeters
            } else {
                setCurrentItem(ZERO_UNIT)
                feetOptions
            }
            adapter = ArrayWheelAdapter(liststride.toList())
            setOnItemSelectedListener(RunStrideIntegerWheelListener(this@RunStrideFragment,centimeters, feetOptions))

        }

        with(wv_two) {
            // 设置条目之间的间距
            setTextXOffset(10)
            setLineSpacingMultiplier(2f)
            setDividerType(WheelView.DividerType.FILL)
            setTextColorCenter(iconColor)
            // The fraction wheel always starts at item 0, which is ".0" in metric or 0" in feet
            // and inches.
            setCurrentItem(ZERO_UNIT)
            val decstride = if (SpHelper.getInt("CURR_UNIT_HEIGHT",ZERO_UNIT) == ZERO_UNIT) {
                decimals
            } else {
                inches
            }
            adapter = ArrayWheelAdapter(decstride.toList())
            setOnItemSelectedListener(WheelSelectListener(this@RunStrideFragment,decimals, inches))
        }

        with(wv_three) {
            // 设置条目之间的间距
            setTextXOffset(10)
            setLineSpacingMultiplier(2f)
            // Non-cyclic, so the two-entry unit list does not wrap around.
            setCyclic(false)
            setDividerType(WheelView.DividerType.FILL)
            setTextColorCenter(iconColor)
            // Position follows the same stored value as the other two wheels, so all three agree
            // on the unit.
            if (SpHelper.getInt("CURR_UNIT_HEIGHT",ZERO_UNIT) == ZERO_UNIT) {
                setCurrentItem(ZERO_UNIT)
            } else {
                setCurrentItem(1)
            }
            adapter = ArrayWheelAdapter(units)
            setOnItemSelectedListener(
                RunStrideUnitWheelListener(this@RunStrideFragment,centimeters,
                    decimals,feetOptions,inches))
        }
        // The stride follows the wheels as just reset, not an earlier pick.
        strideText = (if (wv_three.currentItem == ZERO_UNIT) centimeters else feetOptions)[wv_one.currentItem]
        // Both strings are picked by the unit wheel's index. In metric with the defaults above
        // this gives "100" and ".0"; in imperial it gives "1'" and "0"". updateStrideValue is
        // called only after both are set.
        decimalSuffix = (if (wv_three.currentItem == ZERO_UNIT) decimals else inches)[wv_two.currentItem]
        updateStrideValue()
    }

    override fun initView() {
        // Registration comes before setupWheels, so a later UPDATE_UNIT_SET event can rebuild the
        // wheels built here.
        registerEventBus(this)
        tv_stride_title.text =
            OSportApplciation.getContext().resources.getString(R.string.running_stride)
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(bgGrayColor)
        tv_welcome_personal.setTextColor(textColor)
        tv_welcome_device.setTextColor(bgGrayColor)
        setupWheels()

        // With no navigation colour, every theme override below is skipped and the default header
        // colours set above stay.
        if (navBackColor1 ==""){
            return
        }
        if (!isLightMode) {
            // In dark mode the three header areas take the first theme colour, or white when that
            // entry is missing or empty; the header texts then turn white.
            fl_stride_title.setBackgroundColor(if(backGroundColorLists?.getOrNull(0) == "" || TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            rl_stride_right.setBackgroundColor(if(backGroundColorLists?.getOrNull(0) == "" || TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))
            rl_stride_left.setBackgroundColor(if(backGroundColorLists?.getOrNull(0) == "" || TextUtils.isEmpty(backGroundColorLists?.getOrNull(0)))ContextCompat.getColor(OSportApplciation.getContext(), R.color.white) else Color.parseColor(backGroundColorLists?.getOrNull(0)))

            tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))

            tv_stride_title.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
        }

        // Runs after the dark-mode block, so a global text colour wins over the white set there.
        // Exactly two theme colours give a left-to-right gradient title; otherwise the first
        // colour fills it.
        if (globalTextColor1 !=""){
            tv_stride_title.setTextColor(ColorUtils.parseColor(globalTextColor1))
            tv_welcome_personal.setTextColor(ColorUtils.parseColor(globalTextColor1))
            tv_welcome_goals.setTextColor(ColorUtils.parseColor(globalTextColor1))
            tv_welcome_device.setTextColor(ColorUtils.parseColor(globalTextColor1))
            if (backGroundColorLists?.size == 2) {
                var gd =
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(
                            backGroundColorLists?.get(0)), ColorUtils.parseColor(
                            backGroundColorLists?.get(1)))
                    )
                fl_stride_title.background = gd
            } else {
                fl_stride_title.setBackgroundColor(ColorUtils.parseColor(backGroundColorLists?.getOrNull(0)))
            }
        }
    }

    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Unregistered with the view, which initView registers again, since onGetEvent touches views
     * through setupWheels.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        // Only UPDATE_UNIT_SET is handled, because the stored unit may have changed and the wheels
        // are rebuilt from it. Other event types are ignored.
        if (event.type == "UPDATE_UNIT_SET") {
            setupWheels()
        }
    }

    /**
     * Rebuilds the wheels each time the view resumes, so returning to this page resets them to the
     * stored unit's defaults.
     */
    override fun viewResume() {
        AppLogger.logWriter.log("viewResume")
        setupWheels()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stride
    }

}
