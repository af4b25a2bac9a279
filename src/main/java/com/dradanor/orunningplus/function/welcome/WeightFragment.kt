/*
 * Collects the user's body weight on a welcome step, using three wheels for whole number, tenth
 * and unit (kg or lb). The pick is held in two strings, defaultWeight and defaultDecimal, which
 * the wheels' selection listeners keep updated. On Next the two strings are joined into a number,
 * converted to kg when lb is picked, and written to the shared user info before moving on. A
 * unit-change event from the event bus rebuilds the wheels and resets the pick. initView also
 * recolors the header, step labels and background from the theme values the base class provides.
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
import kotlinx.android.synthetic.main.fragment_weight.*
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ThemeColorHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.dradanor.orunningplus.utils.ColorUtils

class WeightFragment : BaseFragment() {

    /**
     * Fetched once, when the fragment is created; Next writes the chosen weight into this same
     * object.
     */
    private var userInfo = UserManager.getInstance().getUserInfo()
    /**
     * Read once, at construction, so a later theme switch does not reach this instance.
     */
    private val isLightMode = ThemeManager.getInstance().isLightMode()

    /**
     * Whole and tenth parts of the pick are kept as strings and joined on Next, so "60" + ".0"
     * parses to 60.0. These defaults match the wheels' start positions set in setupWheels.
     */
    private var defaultWeight = "60"
    private var defaultDecimal = ".0"

    override fun getLayoutId(): Int {
        return R.layout.fragment_weight
    }

    override fun initInjector() {
    }

    override fun viewResume() {

    }

    override fun initView() {
        // Registering here is what lets onGetEvent receive unit changes; onDestroyView removes the
        // registration.
        registerEventBus(this)

        iv_previous.setOnClickListener {
            showWelecomPrevious2()
        }
        iv_next.setOnClickListener {
            // A pick in lb is stored in kg to the wheel's tenth, as a pick in kg is.
            val kg = (defaultWeight + defaultDecimal).toFloat() / if (wv_three.currentItem == 1) 2.2046226f else 1f
            // Example: 150 with .0 in lb gives 150 / 2.2046226 = 68.039 kg, times 10 is 680.39,
            // which rounds to 680 and is stored as 68.0.
            userInfo.weight = (kg * 10).roundToInt() / 10f
            showWelecomNext()
        }
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        // The step indicator shows the personal step in the text color and grays out goals and
        // device; the theme branches below may override these colors.
        tv_welcome_goals.setTextColor(getBGGrayColor())
        tv_welcome_personal.setTextColor(getTextColor())
        tv_welcome_device.setTextColor(getBGGrayColor())

        setupWheels()
        // Theme overrides apply only when the nav back color is non-empty. In dark mode the
        // background uses the first listed background color, or white when that entry is missing
        // or empty, and all four labels turn white.
        if (getNavBackColor1() != "") {
            if (!isLightMode) {
                val backGroundColor = getBackGroundColorLists()?.getOrNull(0)
                fl_profile_weight.setBackgroundColor(
                    if (TextUtils.isEmpty(backGroundColor))
                        ContextCompat.getColor(
                            OSportApplciation.getContext2(),
                            R.color.white
                        )
                    else
                        Color.parseColor(backGroundColor)
                )

                tv_profile_weight.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext2(),
                        R.color.white
                    )
                )
                tv_welcome_personal.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext2(),
                        R.color.white
                    )
                )
                tv_welcome_goals.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext2(),
                        R.color.white
                    )
                )
                tv_welcome_device.setTextColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext2(),
                        R.color.white
                    )
                )
            }
            // Runs after the dark-mode block, so a non-empty global text color replaces the white
            // set there, whichever mode is active.
            if (getglobalTextColor1() != "") {
                tv_profile_weight.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_personal.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_goals.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )
                tv_welcome_device.setTextColor(
                    ColorUtils.parseColor(
                        getglobalTextColor1()
                    )
                )

                // Exactly two background colors give a left-to-right gradient; any other count
                // falls back to the first entry as a solid color.
                if (getBackGroundColorLists()?.size == 2) {
                    val color = intArrayOf(
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.get(0)
                        ), ColorUtils.parseColor(
                            getBackGroundColorLists()?.get(1)
                        )
                    )
                    val gradientDrawable =
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            color
                        )
                    fl_profile_weight.background = gradientDrawable
                } else {
                    fl_profile_weight.setBackgroundColor(
                        ColorUtils.parseColor(
                            getBackGroundColorLists()?.getOrNull(0)
                        )
                    )
                }
            }
        }
    }

    /**
     * Fills the wheels and attaches their listeners. onGetEvent calls it again, which replaces the
     * adapters and resets the positions of the first two wheels.
     */
    private fun setupWheels() {
        AppLogger.logWriter.log("-------------------------     weight")
        val weightList = ArrayList<String>()
        val decimalList = ArrayList<String>()

        val weightUnits =
            listOf(
                OSportApplciation.getContext2().resources.getString(R.string.kg),
                OSportApplciation.getContext2().resources.getString(R.string.lb)
            )

        // The range 15 to 200 gives 186 entries, so a weight's index is the weight minus 15.
        for (i in 15..200) {
            weightList.add(i.toString())
        }

        // Ten entries, ".0" to ".9", which are appended as text to the whole number.
        for (i in 0..9) {
            decimalList.add(".$i")
        }

        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2f)
        wv_one.dividerType = WheelView.DividerType.FILL
        wv_one.setTextColorCenter(getIconColor())
        // Index 45 holds "60", which keeps the shown wheel in step with defaultWeight's starting
        // value.
        wv_one.setCurrentItem(60 - 15)
        wv_one.setAdapter(ArrayWheelAdapter(weightList))
        wv_one.setOnItemSelectedListener { index ->
            defaultWeight = weightList[index]
        }

        wv_two.setTextXOffset(10)
        wv_two.setLineSpacingMultiplier(2f)
        wv_two.dividerType = WheelView.DividerType.FILL
        wv_two.setTextColorCenter(getIconColor())
        wv_two.currentItem = 0
        wv_two.adapter = ArrayWheelAdapter(decimalList)
        wv_two.setOnItemSelectedListener { index ->
            defaultDecimal = decimalList[index]
        }

        wv_three.setTextXOffset(10)
        wv_three.setLineSpacingMultiplier(2f)
        // Two entries: index 0 is kg and index 1 is lb, which is the index Next tests before
        // converting.
        wv_three.isCyclic = false
        wv_three.dividerType = WheelView.DividerType.FILL
        wv_three.setTextColorCenter(getIconColor())
        wv_three.adapter = ArrayWheelAdapter(weightUnits)
        // Changing the unit does not convert the wheels. It only re-reads the whole number under
        // wv_one; Next turns a pick in lb into kg.
        wv_three.setOnItemSelectedListener {
            defaultWeight = weightList[wv_one.currentItem]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered with the views, which initView registers again, so a unit event never
        // arrives after the views are gone.
        unRegisterEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the wheels can be rebuilt
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if (event.type == "UPDATE_UNIT_SET") {
            // A unit change rebuilds every wheel. This resets the first two wheels to 60 and .0
            // and the stored picks with them.
            setupWheels()
            defaultWeight = "60"
            defaultDecimal = ".0"
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logWriter.log("onResume ")
    }

    override fun lazyLoadData() {

    }
}
