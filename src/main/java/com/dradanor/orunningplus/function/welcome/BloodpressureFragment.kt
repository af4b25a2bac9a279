/*
 * Blood pressure step of the welcome flow: two wheels offer readings in steps of 10. The systolic
 * and diastolic values are kept as strings starting at "120" and "80". Each wheel's listener
 * receives this fragment and the list that backs that wheel.
 */
package com.dradanor.orunningplus.function.welcome

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.dradanor.orunningplus.function.welcome.BloodpressureDiastolicListener
import com.dradanor.orunningplus.function.welcome.BloodpressureNextListener
import com.dradanor.orunningplus.function.welcome.BloodpressurePreviousListener
import com.dradanor.orunningplus.function.welcome.BloodpressureSystolicListener
import com.dradanor.orunningplus.manager.UserManager
import kotlinx.android.synthetic.main.fragment_bloodpressure.*

class BloodpressureFragment : BaseFragment() {

    var userInfo= UserManager.getInstance().getUserInfo()
    var systolicValue = "120"
    var diastolicValue = "80"

    companion object{
        const val INITIAL_VALUE = 0
    }

    override fun initInjector() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_bloodpressure

    override fun initView() {
        iv_previous.setOnClickListener(BloodpressurePreviousListener(this))
        iv_next.setOnClickListener(BloodpressureNextListener(this))

        iv_progress!!.setImageResource(R.mipmap.progress_1_select)

        tv_welcome_goals!!.setTextColor(getBGGrayColor())
        tv_welcome_personal!!.setTextColor(getTextColor())
        tv_welcome_device!!.setTextColor(getBGGrayColor())


        val systolicList = ArrayList<String>()
        val diastolicList = ArrayList<String>()

        // i runs from 2 to 30, so each list holds 29 entries, "20" to "300". Entry n is (n + 2) *
        // 10.
        for (i in 2 until 31) {
            systolicList.add((i * 10).toString())
        }

        for (i in 2 until 31) {
            diastolicList.add((i * 10).toString())
        }

        wv_one!!.setTextXOffset(10)
        wv_one!!.setLineSpacingMultiplier(2f)
        wv_one!!.setDividerType(WheelView.DividerType.FILL)
        wv_one!!.setTextColorCenter(getIconColor())
        // Index 6 shows (6 + 2) * 10 = 80, which equals the diastolicValue default.
        wv_one!!.setCurrentItem(6)
        wv_one!!.setAdapter(ArrayWheelAdapter(systolicList))
        wv_one!!.setOnItemSelectedListener(BloodpressureDiastolicListener(this, systolicList))

        wv_two!!.setTextXOffset(10)
        wv_two!!.setLineSpacingMultiplier(2f)
        wv_two!!.setDividerType(WheelView.DividerType.FILL)
        wv_two!!.setTextColorCenter(getIconColor())
        // Index 10 shows 120, which equals the systolicValue default. Only this wheel carries the
        // mmHg label.
        wv_two!!.setCurrentItem(10)
        wv_two!!.setLabel("mmHg")
        wv_two!!.setAdapter(ArrayWheelAdapter(diastolicList))
        wv_two!!.setOnItemSelectedListener(BloodpressureSystolicListener(this, diastolicList))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun viewResume() {
    }

    override fun lazyLoadData() {
    }

}
