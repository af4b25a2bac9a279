/*
 * Builds an editing screen for five items with ids 1 to 5, tied to the hr, sleep, temp, spo2 and
 * bp flags. initData decodes two stored bitmasks: the enabled ids go into list, and the ids that
 * are supported but not enabled go into optionList as negatives. Each list gets its own
 * ManagerSpecificAdapter in a one-column grid. Both adapters stay null until initData builds them.
 * initView wires the back and save buttons and tints the toolbar, headings and header background
 * from the current theme colours.
 */
package com.dradanor.orunningplus.function.main.icTodaySpecific

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.function.main.icTodaySpecific.BackClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.OptionItemClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.SaveClickListener
import com.dradanor.orunningplus.function.main.icTodaySpecific.SpecificItemClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_manager_specific.*


import com.dradanor.orunningplus.utils.ThemeColorHelper

class ManagerSpecificActivity : BaseActivity() {

    var specificAdapter: ManagerSpecificAdapter? = null
    var optionAdapter: ManagerSpecificAdapter? = null

    //已经选中的
    var list = mutableListOf<Int>()

    /**
     * Holds the addable ids as negatives, for example -3 for temp, so the adapter can show an add
     * icon for them; it is filled only in initData.
     */
    var optionList = mutableListOf<Int>()

    /**
     * Ids the bound device supports, taken from SPECIFIC_MODEL; it stays empty when no device is
     * bound, which leaves optionList empty too.
     */
    var availableList = mutableListOf<Int>()

    /**
     * Read once when the activity object is constructed; a value equal to DEFAULT_MODE makes
     * initData take its enabled mask from the HOME_FUNCTION_DEFAUL keys instead.
     */
    var deviceFunction = SpHelper.getInt("oplayer_device_function", 0)

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Runs when the activity object is constructed, before any of its lifecycle callbacks.
     */
    init {
        ThemeColorHelper.refresh(OSportApplciation.getContext())
    }

    override fun initInfo() {}

    override fun initData() {
        val home_first_entry = SpHelper.getBoolean("HOME_FIRST_ENTRY", false)

        // The enabled mask is SPECIFIC_MODEL normally and google_dirve_syn_every_day when
        // HOME_FIRST_ENTRY is true; when deviceFunction is DEFAULT_MODE, either choice is replaced
        // by HOME_FUNCTION_DEFAUL or HOME_FUNCTION_DEFAUL_EDIT, each defaulting to 1 (only bit 0
        // set).
        var specific_model = 0

        if (!home_first_entry) {
            specific_model = SpHelper.getInt("SPECIFIC_MODEL", 0)
        } else {
            specific_model = SpHelper.getInt("google_dirve_syn_every_day", 0)
        }
        if (deviceFunction == DEFAULT_MODE) {
            if (home_first_entry) {
                specific_model = SpHelper.getInt("HOME_FUNCTION_DEFAUL", 1)

            } else {
                specific_model = SpHelper.getInt("HOME_FUNCTION_DEFAUL_EDIT", 1)
            }
        }
        val deviceBind = UserManager.getInstance().getDeviceInfo()

        // Bit n maps to id n+1. Example: mask 11 (binary 01011) sets bits 0, 1 and 3, so list
        // becomes [1, 2, 4].
        val defaultHr = isBitSet(0, specific_model)
        val defaultSleep = isBitSet(1, specific_model)
        val defaultTemp = isBitSet(2, specific_model)
        val defaultSpo2 = isBitSet(3, specific_model)
        val defaultBp = isBitSet(4, specific_model)

        if (defaultHr) {
            list.add(1)
        }

        if (defaultSleep) {
            list.add(2)
        }


        if (defaultTemp) {
            // When customization_ic is true, ids 3 and 5 are never added, either here or to
            // availableList.
            if (!SpHelper.getBoolean("customization_ic", false)) {
                list.add(3)
            }
        }
        if (defaultSpo2) {
            list.add(4)
        }

        if (defaultBp) {
            if (!SpHelper.getBoolean("customization_ic", false)) {
                list.add(5)
            }
        }

        // Ids are added in ascending order and at most once each, so distinct keeps the same
        // contents; it does replace the list object, and the adapter below receives this new one.
        list = list.distinct().toMutableList()
        if (deviceBind.isBind) {
            //判断支持的功能
            var ic_model = SpHelper.getInt("SPECIFIC_MODEL", 0)
            if (deviceFunction == DEFAULT_MODE) {
                ic_model = SpHelper.getInt("SPECIFIC_MODEL", 0)
            }


            // Same bit layout as the enabled mask, applied to the supported mask.
            val hr = isBitSet(0, ic_model)
            val sleep = isBitSet(1, ic_model)
            val temp = isBitSet(2, ic_model)
            val spo2 = isBitSet(3, ic_model)
            val bp = isBitSet(4, ic_model)

            if (hr) {
                availableList.add(1)
            }

            if (sleep) {
                availableList.add(2)
            }
            if (temp) {
                if (!SpHelper.getBoolean("customization_ic", false)) {
                    availableList.add(3)
                }
            }
            if (spo2) {
                availableList.add(4)
            }

            if (bp) {
                if (!SpHelper.getBoolean("customization_ic", false)) {
                    availableList.add(5)
                }
            }
            availableList = availableList.distinct().toMutableList()
        }
        // Drops already enabled ids from the supported set. Example: list [1, 2, 4] with supported
        // mask 31 leaves availableList [3, 5], so optionList becomes [-3, -5] when
        // customization_ic is false.
        for (num in list) {
            availableList.remove(num)
        }

        //负数表示可添加的项
        for (num in availableList) {
            // Prefixing "-" and parsing turns id n into -n.
            optionList.add("-$num".toInt())

        }

        // Both lists use the same adapter class, which picks a delete or add icon from the sign of
        // each id.
        specificAdapter =
            ManagerSpecificAdapter(R.layout.item_manager_specific, list).apply {
                openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            }
        // One column, so each id takes a full row.
        rv_enable_motion.layoutManager = GridLayoutManager(this, 1)
        rv_enable_motion.adapter = specificAdapter
        specificAdapter?.setOnItemClickListener(SpecificItemClickListener(this))


        optionAdapter =
            ManagerSpecificAdapter(R.layout.item_manager_specific, optionList).apply {
                openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            }
        rv_option_motion.layoutManager = GridLayoutManager(this, 1)
        rv_option_motion.adapter = optionAdapter
        optionAdapter?.setOnItemClickListener(OptionItemClickListener(this))
    }

    override fun initView() {

        iv_back.setOnClickListener(BackClickListener(this))

        toolbar_save.setOnClickListener(SaveClickListener(this))

        // Theme styling is applied only when the theme defines a global text colour.
        val textColor = getThemeColor()?.globalTextColor
        if (textColor != null) {
            // The navigation bar colours are left unchanged when ThemeManager.getInstance().isLightMode() holds and
            // the theme is "white".
            if (!(ThemeManager.getInstance()
                    .isLightMode() && getThemeColor()?.themeName == "white")
            ) {
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navBackColor
                        )
                    ) {
                        // Falls back to the resolved white colour when no navigation colour is set.
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getThemeColor()?.navBackColor)
                    }
                )
                // The title and save text both use navTextColor and fall back to white when it is
                // empty.
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navTextColor
                        )
                    ) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getThemeColor()?.navTextColor)
                    }
                )

                toolbar_save.setTextColor(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navTextColor
                        )
                    ) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getThemeColor()?.navTextColor)
                    }
                )
            }

            tv_manager.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            tv_manager2.setTextColor(ColorUtils.parseColor(getThemeColor()?.globalTextColor))
            // Exactly two background colours give a left-to-right gradient; any other count uses
            // the first colour alone.
            if (getBackGroundColorLists()?.size == 2) {
                val mColorArray = IntArray(2)
                mColorArray[0] = ColorUtils.parseColor(getBackGroundColorLists()?.get(0))
                mColorArray[1] = ColorUtils.parseColor(getBackGroundColorLists()?.get(1))
                val gradient =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColorArray)
                tv_manager_bgk.background = gradient
            } else {
                tv_manager_bgk.setBackgroundColor(
                    ColorUtils.parseColor(
                        getBackGroundColorLists()?.firstOrNull()
                    )
                )
            }

        }


        // The back arrow is tinted only when navImageColor is present and the theme is not
        // "white"; an empty value tints it white.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(
                            getThemeColor()?.navImageColor
                        )
                    ) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getThemeColor()?.navImageColor)
                    }
                )
            }
        }
    }

    /**
     * Kotlin infix functions bind tighter than !=, so this reads ((1 shl index) and bits) != 0.
     * Example: isBitSet(2, 5) tests 4 and 5, which is 4, so the result is true.
     */
    fun isBitSet(index: Int, bits: Int) = (1 shl index and bits != 0)

    /**
     * Sets bit index when value is true and clears it otherwise. Example: withBit(true, 2, 3)
     * gives 7, and withBit(false, 0, 3) gives 2.
     */
    fun withBit(value: Boolean, index: Int, bits: Int) =
        if (value) {
            1 shl index or bits
        } else {
            (1 shl index).inv() and bits
        }

    override fun onClick(v: View) {}

    override fun getLayoutId() = R.layout.activity_manager_specific
}
