/*
 * Shows one non-cyclic wheel for choosing metric or imperial display. The wheel starts at the
 * index stored under CURR_UNIT and hands selections to UnitSelectListener, while the arrows go to
 * UnitPreviousClickListener and NextClickListener.
 */
package com.dradanor.orunningplus.function.welcome

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView

import com.dradanor.orunningplus.function.welcome.NextClickListener
import com.dradanor.orunningplus.function.welcome.UnitPreviousClickListener
import com.dradanor.orunningplus.function.welcome.UnitSelectListener
import com.dradanor.orunningplus.utils.SpHelper

import kotlinx.android.synthetic.main.fragment_unit_set.*

class UnitSetFragment : BaseFragment() {
    companion object {
        const val ZERO_UNIT = 0
    }

    override fun initView() {
        iv_previous.setOnClickListener(UnitPreviousClickListener(this))
        iv_next.setOnClickListener(NextClickListener(this))
        iv_progress.setImageResource(R.mipmap.progress_1_select)
        tv_welcome_goals.setTextColor(bgGrayColor)
        tv_welcome_personal.setTextColor(textColor)
        tv_welcome_device.setTextColor(bgGrayColor)

        // List order matters: the stored CURR_UNIT value is used directly as the index, so 0 means
        // metric and 1 means imperial.
        val sets = arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.display_metr),
            OSportApplciation.getContext().resources.getString(R.string.display_imperial))
        val units = sets.toList()
        with(wv_one) {
            // 设置条目之间的间距
            setTextXOffset(10)
            setLineSpacingMultiplier(2f)
            setDividerType(WheelView.DividerType.FILL)
            setTextColorCenter(iconColor)
            setCyclic(false)
            // Falls back to 0, metric, when nothing is stored. The position is set before the
            // adapter is attached.
            setCurrentItem(SpHelper.getInt("CURR_UNIT", ZERO_UNIT))
            adapter = ArrayWheelAdapter(units)
            setOnItemSelectedListener(UnitSelectListener())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unit_set
    }

    override fun lazyLoadData() {

    }

    override fun initInjector() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {

    }

}
