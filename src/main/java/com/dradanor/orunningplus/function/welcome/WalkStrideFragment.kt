package com.dradanor.orunningplus.function.welcome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_stride.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Onboarding page where the user picks a walking stride length.
 */

class WalkStrideFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    // Default integer part
    private var defaultIntegerPart: String = "60"
    // Default decimal part
    private var defaultDecimalPart: String = ".0"
    // Check if the selected theme is the default one
    private val isThemeDefault = ThemeManager.getInstance().isLightMode()
    // Retrieve the current user information
    private var userInfo = UserManager.getInstance().getUserInfo()
    // Default stride length
    private var defaultStride = 55.0f
    /**
     * Initializes and sets up the views in the fragment.
     */
    override fun initView() {

        // Registration happens here and is undone in onDestroyView, so unit-change events reach
        // the fragment only while its wheels exist.
        registerEventBus(this)
        setupWheels()
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(getBGGrayColor())
        tv_welcome_personal.setTextColor(getTextColor())
        tv_welcome_device.setTextColor(getBGGrayColor())
        tv_stride_title.text = OSportApplciation.getContext().resources.getString(
                R.string.welcome_stride_title)
        // Apply the theme's background and text colours
        if (getNavBackColor1()!="") {
        // Each background below falls back to white when the first list entry is empty, and
        // otherwise parses it with Color.parseColor.
        if (!isThemeDefault) {
            fl_stride_title.setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) {
                        ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.getOrNull(0))
                    })

            rl_stride_right.setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) {
                        ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.getOrNull(0))
                    })
            rl_stride_left.setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) {
                        ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.getOrNull(0))
                    })
            tv_stride_title.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))

            tv_welcome_personal.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
            tv_welcome_goals.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(),R.color.white))
            tv_welcome_device.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), com.just.agentweb.R.color.white))
        }
      // This block runs after the white text colours above, so a global text colour takes
      // precedence over them.
      if(getglobalTextColor1()!="") {
          tv_stride_title.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
          tv_welcome_personal.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
          tv_welcome_goals.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
          tv_welcome_device.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
          // Two background colours produce a horizontal gradient on the title area; otherwise the
          // first colour is used as a solid fill.
          if (getBackGroundColorLists()?.size==2) {
              val gradientDrawable =
                  GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                   intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),  ColorUtils.parseColor(getBackGroundColorLists()?.get(1))))
              fl_stride_title.setBackground(gradientDrawable)
          }else{
              fl_stride_title.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))

          }
      }

        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.type) {
            "UPDATE_UNIT_SET" -> {
                 // A unit change rebuilds the wheels and listeners so the wheel contents match the
                 // new height unit.
                 setupWheels()

            }
        }
    }
    fun setupWheels() {
        // Set listeners for navigation buttons
        iv_previous.setOnClickListener {
            // Navigate to the previous item in the ViewPager
            showWelecomPrevious2()
        }

        iv_next.setOnClickListener {
            // The unit wheel is 0 for centimetres and 1 for feet and inches. In that case feet and
            // inches become centimetres, for example 2' and .6 give 30 inches, 76.2 cm.
            val default = if (wv_three.currentItem == 0) {
                defaultIntegerPart.toFloat() + defaultDecimalPart.toFloat()
            } else {
                (defaultIntegerPart.toFloat() * 12 + defaultDecimalPart.substring(1).toFloat()) * 2.54f
            }
            userInfo = UserManager.getInstance().getUserInfo()
            val decimal = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
            val formattedValue = default.toFloat()
            val roundedValue = decimal.format(formattedValue)
            // The stride picked on the wheels is stored.
            for (i in 0..9) {
                if (roundedValue.contains(".$i")) {
                    userInfo?.walkingStride = default
                }
            }
            // Navigate to the next item in the ViewPager
            showWelecomNext()

        }

        // centimeters holds 30..150 cm, feetOptions holds 1'..7', decimals holds .0...9 and inches
        // holds 0"..11". Listener indexes rely on this order.
        val centimeters = ArrayList<String>()
        val feetOptions = ArrayList<String>()
        val decimals = ArrayList<String>()
        val inches = ArrayList<String>()

        // Whole centimetre values
        for (i in 30..150) {
            centimeters.add(i.toString())
        }
        // Decimal parts of a centimetre
        for (i in 0..9) {
            decimals.add(".$i")
        }
        // Feet values
        for (i in 1..7) {
            feetOptions.add("$i'")
        }
        // Inch values
        for (i in 0..11) {
            inches.add(i.toString()+"\"")
        }
        val units = listOf(OSportApplciation.getContext().resources.getString(R.string.sport_unit_cm),
                            OSportApplciation.getContext().resources.getString(
                                    R.string.ftin))

        // Set up the wheel view for the whole part (cm or feet)
        wv_one.setTextXOffset(10)
        wv_one.setLineSpacingMultiplier(2f)
        wv_one.setDividerType(WheelView.DividerType.FILL)
        wv_one.setTextColorCenter(getIconColor())

        // Set the current item and adapter based on the current height unit
        if (SpHelper.getInt("CURR_UNIT_HEIGHT", DEFAULT_VALUE) == 0) {
            // Index 30 in centimeters is 60 cm, matching the default integer part of "60".
            defaultIntegerPart = centimeters[30]
            defaultDecimalPart = decimals[0]
            wv_one.adapter =
                    ArrayWheelAdapter(centimeters.toList())
            wv_one.setCurrentItem(30)
        } else {
            defaultIntegerPart = "1"
            defaultDecimalPart = ".0"
            wv_one.setCurrentItem(0)
            wv_one.adapter =
                    ArrayWheelAdapter(feetOptions.toList())
        }
        // Set the listener for item selection in the whole part wheel view
        wv_one.setOnItemSelectedListener { defaultIntegerPart = if(wv_three.currentItem == 0)  centimeters[it] else feetOptions[it].replace("'", "") }

        // Set up the wheel view for the fraction part (decimals or inches)
        wv_two.setTextXOffset(10)
        wv_two.setLineSpacingMultiplier(2f)
        wv_two.setDividerType(WheelView.DividerType.FILL)
        wv_two.setTextColorCenter(getIconColor())
        // Set the current item and adapter based on the current height unit
        wv_two.setCurrentItem(0)
        if (SpHelper.getInt("CURR_UNIT_HEIGHT", DEFAULT_VALUE) == 0)
            wv_two.adapter =
                    ArrayWheelAdapter(decimals.toList())
        else
            wv_two.adapter =
                    ArrayWheelAdapter(inches.toList())
        // Set the listener for item selection in the fraction part wheel view
        wv_two.setOnItemSelectedListener{
            if (wv_three.currentItem == 0){
                defaultDecimalPart = decimals[it]
            }else{
                // An inch entry such as 11" becomes ".11"; the next button reads the digits after
                // the dot as inches.
                defaultDecimalPart = "."+inches[it].replace("\"", "").replace("'", ".")
            }
        }

        // Set up the wheel view for the unit selector
        wv_three.setTextXOffset(10)
        wv_three.setLineSpacingMultiplier(2f)
        wv_three.setCyclic(false)
        wv_three.setDividerType(WheelView.DividerType.FILL)
        wv_three.setTextColorCenter(getIconColor())
        // Set the current item and adapter for the unit selector wheel view
        if (SpHelper.getInt("CURR_UNIT_HEIGHT", DEFAULT_VALUE) == 0)
            wv_three.currentItem =0
        else
            wv_three.currentItem =1
        wv_three.adapter =
                ArrayWheelAdapter(units)

        // Set the listener for item selection in the unit selector wheel view
        wv_three.setOnItemSelectedListener {
            // Switching units swaps the adapters and resets positions and the selected parts to
            // the first rows shown (60.0 cm, or 1' 0"); the stored unit setting is left as it was.
            when (it) {
                0//cm
                -> {
                    defaultIntegerPart = centimeters[30]
                    defaultDecimalPart = decimals[0]
                    wv_one.adapter =
                            ArrayWheelAdapter(centimeters.toList())
                    wv_one.setCurrentItem(30)
                    wv_two.currentItem =0
                    wv_two.adapter =
                            ArrayWheelAdapter(decimals.toList())
                }
                else -> { // "ftin"
                    defaultIntegerPart = "1"
                    defaultDecimalPart = ".0"
                    wv_one.setCurrentItem(0)
                    wv_one.adapter =
                            ArrayWheelAdapter(feetOptions.toList())
                    wv_two.currentItem =0
                    wv_two.adapter =
                            ArrayWheelAdapter(inches.toList())
                }
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_stride

    override fun initInjector() {
    }

    override fun lazyLoadData() {
    }
    override fun viewResume() {
        AppLogger.log("viewResume")
        // The wheels are rebuilt on each resume, which resets their positions, listeners and
        // the selected parts to match.
        setupWheels()
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus(this)
    }
}
