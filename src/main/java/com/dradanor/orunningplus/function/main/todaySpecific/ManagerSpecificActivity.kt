/*
 * Lets the user manage which health cards appear, with an enabled list and a list of cards that
 * can still be added, each in a single-column RecyclerView backed by ManagerSpecificAdapter.
 * initView hooks the back and save buttons to listener objects holding this activity and applies
 * theme colors. initData turns stored bitmasks into item codes 1 to 8, keeps enabled codes
 * positive in mEnabledMotionList and unused supported codes negated in mOptionMotionList, then
 * builds both adapters over those lists. The listener classes receive this activity, so they can
 * reach its public lists, adapters and bit helpers.
 */
package com.dradanor.orunningplus.function.main.todaySpecific

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.function.main.todaySpecific.BackClickListener
import com.dradanor.orunningplus.function.main.todaySpecific.EnabledItemClickListener
import com.dradanor.orunningplus.function.main.todaySpecific.OptionItemClickListener
import com.dradanor.orunningplus.function.main.todaySpecific.SaveClickListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.FunctionSettings
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.activity_manager_specific.*

class ManagerSpecificActivity : BaseActivity() {
    var enabledAdapter: ManagerSpecificAdapter? = null
    var optionAdapter: ManagerSpecificAdapter? = null

    // Item codes are 1 heart rate, 2 sleep, 3 temperature, 4 SpO2, 5 blood pressure, 6 cycle, 7
    // stress and 8 weight, the same codes ManagerSpecificAdapter maps to icons. After initData
    // this list is sorted ascending with no duplicates.
    var mEnabledMotionList = mutableListOf<Int>()
    // Holds negated codes, for example -3 for temperature, which the adapter shows with an add
    // icon.
    var mOptionMotionList = mutableListOf<Int>()
    // Holds the codes allowed by the bound device's mask. It is filled only when a device is
    // bound, and after initData it keeps just the codes missing from the enabled list.
    var mTempMotionList = mutableListOf<Int>()

    // Read once when the activity is constructed, with a default of 0. A value of 0 sends initData
    // down its fallback branches for both masks.
    var settingValue = SpHelper.getInt("oplayer_device_function", 0)

    companion object {
        const val DEFAULT_POSITION = 0
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_manager_specific
    }

    override fun initView() {
        iv_back.setOnClickListener(BackClickListener(this))
        toolbar_save.setOnClickListener(SaveClickListener(this))

        val globalTextColor = themeColor?.globalTextColor
        if (globalTextColor != null) {
            val isEnabled = ThemeManager.getInstance().isLightMode()
            // The toolbar is left unstyled only for the white theme in light mode. An empty color
            // string falls back to the white resource, while a malformed one makes
            // Color.parseColor throw IllegalArgumentException.
            if (!(themeColor?.themeName.equals("white") && isEnabled)) {
                toolbar.setBackgroundColor(
                    if (TextUtils.isEmpty(themeColor?.navBackColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        themeColor?.navBackColor
                    )
                )
                toolbar_title.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        themeColor?.navTextColor
                    )
                )
                toolbar_save.setTextColor(
                    if (TextUtils.isEmpty(themeColor?.navTextColor)
                    ) ContextCompat.getColor(this, R.color.white) else Color.parseColor(
                        themeColor?.navTextColor
                    )
                )
            }
            tv_manager.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))
            tv_manager2.setTextColor(ColorUtils.parseColor(themeColor?.globalTextColor))

            // This local shadows the inherited property of the same name. Exactly two colors give
            // a left-to-right gradient; any other count uses the first entry as a solid color, or
            // passes null to ColorUtils.parseColor when the list is null or empty.
            var backGroundColorLists = backGroundColorLists
            if (backGroundColorLists != null && backGroundColorLists.size == 2) {
                val colors = IntArray(2)
                colors[0] = ColorUtils.parseColor(backGroundColorLists[0])
                colors[1] = ColorUtils.parseColor(backGroundColorLists[1])
                val drawableColor = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                tv_manager_bgk.background = drawableColor
            } else {
                tv_manager_bgk.setBackgroundColor(
                    ColorUtils.parseColor(
                        backGroundColorLists?.getOrNull(
                            0
                        )
                    )
                )
            }
        }
        if (themeColor?.navImageColor != null) {
            if (!themeColor?.themeName.equals("white")) {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(
                            themeColor?.navImageColor
                        )
                    ) ContextCompat.getColor(
                        this, R.color.white
                    ) else Color.parseColor(
                        themeColor?.navImageColor
                    )
                )
            }
        }
    }

    override fun initData() {
        val editable = FunctionSettings.isEditable()
        var realDefaultPosition = DEFAULT_POSITION

        // Editable settings use getBoundPosition and others use getDefaultPosition. When
        // settingValue is 0 this is replaced by getFallbackPosition, or, for non-editable
        // settings, by HOME_FUNCTION_DEFAUL_EDIT with a default of 1, which enables heart rate
        // alone.
        if (!editable) {
            realDefaultPosition = FunctionSettings.getDefaultPosition()
        } else {
            realDefaultPosition = FunctionSettings.getBoundPosition()
        }
        if (settingValue == 0) {
            realDefaultPosition = FunctionSettings.getFallbackPosition()
            if (!editable) {
                realDefaultPosition = SpHelper.getInt(
                    "HOME_FUNCTION_DEFAUL_EDIT",
                    1
                )
            }
        }
        AppLogger.log("输出saveEnableState==$realDefaultPosition")
        val saveEnableState = realDefaultPosition
        // Bit 0 is heart rate, 1 sleep, 2 temperature, 3 SpO2, 4 blood pressure, 6 stress and 7
        // weight; bit 5 is not read. A mask of 147 (binary 10010011) sets bits 0, 1, 4 and 7,
        // giving codes 1, 2, 5 and 8.
        val isHeartRate = isBitSet(0, saveEnableState)
        val isSleep = isBitSet(1, saveEnableState)
        val isTemp = isBitSet(2, saveEnableState)
        val isSpo2 = isBitSet(3, saveEnableState)
        val isBp = isBitSet(4, saveEnableState)
        val isStress = isBitSet(6, saveEnableState)
        val isWeight = isBitSet(7, saveEnableState)
        // Cycle does not come from a bit: it is on only when the setting value is the string 0 and
        // the feature is supported, and the same test decides it as a candidate below.
        val isCycle = FunctionSettings.getSettingValue() == "0" && FunctionSettings.isCycleSupported()

        // Candidates are built only for a bound device; otherwise mTempMotionList stays empty and
        // no add options appear.
        if (UserManager.getInstance().getDeviceInfo().isBind) {
            var saveSpecificState = FunctionSettings.getDefaultPosition()
            // With settingValue 0, a mask below getMinPosition is raised to it. Only a mask
            // already at or above the minimum is stored under SPECIFIC_MODEL_FIT.
            if (settingValue == 0) {
                saveSpecificState = FunctionSettings.getDefaultPosition()
                if (saveSpecificState < FunctionSettings.getMinPosition()) {
                    saveSpecificState =  FunctionSettings.getMinPosition()
                } else {
                    SpHelper.put("SPECIFIC_MODEL_FIT", saveSpecificState)
                }
            }
            AppLogger.log(
                "position $saveSpecificState++" + FunctionSettings.getMinPosition() + "++" + settingValue
            )
            val isSwitchHeartRate = isBitSet(0, saveSpecificState)
            val isSwitchSleep = isBitSet(1, saveSpecificState)
            val isSwitchTemp = isBitSet(2, saveSpecificState)
            val isSwitchSpo = isBitSet(3, saveSpecificState)
            val isSwitchBp = isBitSet(4, saveSpecificState)
            val isSwitchStress = isBitSet(6, saveSpecificState)
            val isSwitchWeight = isBitSet(7, saveSpecificState)
            val isSwitchCycle = FunctionSettings.getSettingValue() == "0" && FunctionSettings.isCycleSupported()

            if (isSwitchHeartRate) {
                mTempMotionList.add(1)
            }
            if (isSwitchSleep) {
                mTempMotionList.add(2)
            }
            if (isSwitchTemp) {
                mTempMotionList.add(3)
            }
            if (isSwitchSpo) {
                mTempMotionList.add(4)
            }
            if (isSwitchBp) {
                mTempMotionList.add(5)
            }

            if (isSwitchCycle) {
                mTempMotionList.add(6)
            }
            if (isSwitchStress) {
                mTempMotionList.add(7)
            }
            if (isSwitchWeight) {
                mTempMotionList.add(8)
            }

            // 过滤重复数据
            mTempMotionList =  mTempMotionList.toSortedSet().toMutableList()
        }

        if (isHeartRate) {
            mEnabledMotionList.add(1)
        }
        if (isSleep) {
            mEnabledMotionList.add(2)
        }
        if (isTemp) {
            mEnabledMotionList.add(3)
        }
        if (isSpo2) {
            mEnabledMotionList.add(4)
        }
        if (isBp) {
            mEnabledMotionList.add(5)
        }
        if (isCycle) {
            mEnabledMotionList.add(6)
        }
        if (isStress) {
            mEnabledMotionList.add(7)
        }
        if (isWeight) {
            mEnabledMotionList.add(8)
        }
        // 过滤重复数据
        mEnabledMotionList =  mEnabledMotionList.toSortedSet().toMutableList()
        // Leaves only the codes the device allows but the user has not enabled. For example,
        // candidates [1, 2, 3, 5] and enabled [1, 5] leave [2, 3], which become options [-2, -3].
        mTempMotionList.removeAll(mEnabledMotionList)
        // negative values mark items that can still be added
        for (mInt in mTempMotionList) {
            // The minus prefix followed by a parse negates the code. Candidates are only ever 1 to
            // 8, so a double sign cannot occur.
            mOptionMotionList.add("-$mInt".toInt())
        }

        // The lists are reassigned above before this point, and each adapter is given the list
        // object held now, so any later reassignment of these fields would not reach the adapter.
        enabledAdapter =
            ManagerSpecificAdapter(R.layout.item_manager_specific, mEnabledMotionList)
        enabledAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        rv_enable_motion.layoutManager = GridLayoutManager(this, 1)
        rv_enable_motion.adapter = enabledAdapter
        enabledAdapter?.setOnItemClickListener(EnabledItemClickListener(this))
        optionAdapter =
            ManagerSpecificAdapter(R.layout.item_manager_specific, mOptionMotionList)
        optionAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        rv_option_motion.layoutManager = GridLayoutManager(this, 1)
        rv_option_motion.adapter = optionAdapter
        optionAdapter?.setOnItemClickListener(OptionItemClickListener(this))

    }
    // Shifts the bit down to position 0 and masks it. For isBitSet(4, 19), 19 shr 4 is 1 and 1 and
    // 1 is 1, so the result is true.
    fun isBitSet(bit: Int, value: Int): Boolean {
        return value shr bit and 1 == 1
    }
    // Sets the bit with or, or clears it by and with the inverted single-bit mask: setBit(true, 2,
    // 1) gives 5 and setBit(false, 0, 5) gives 4.
    fun setBit(enable: Boolean, bit: Int, value: Int): Int {
        return if (enable) {
            1 shl bit or value
        } else {
            (1 shl bit).inv() and value
        }
    }
    override fun initInfo() {}
    override fun onClick(v: View) {

    }
}
