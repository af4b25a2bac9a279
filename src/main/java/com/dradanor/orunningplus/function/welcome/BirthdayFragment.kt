/*
 * Birthday step of the welcome flow: three wheels pick the day, month and year, and the step
 * indicator highlights the personal-info label. The picked values are kept in birthDay, birthMonth
 * and birthYear, which start at 1, 1 and 1996. Each wheel listener receives this fragment, and the
 * month and year listeners also get the string list they work with. initView builds the lists and
 * configures each wheel, then applies theme colours, which can override the label colours it set
 * earlier.
 */
package com.dradanor.orunningplus.function.welcome

import androidx.core.content.ContextCompat
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.view.WheelView
import com.dradanor.orunningplus.function.welcome.BirthdayDayListener
import com.dradanor.orunningplus.function.welcome.BirthdayMonthListener
import com.dradanor.orunningplus.function.welcome.BirthdayNextListener
import com.dradanor.orunningplus.function.welcome.BirthdayPreviousListener
import com.dradanor.orunningplus.function.welcome.BirthdayYearListener
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.ResourceHelper
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.ThemeManager
import kotlinx.android.synthetic.main.fragment_birthday.*

class BirthdayFragment : BaseFragment(){

    // Fetched once when the fragment is constructed and not read again in this class.
    var userInfo= UserManager.getInstance().getUserInfo()
    // Captured at construction, so a theme mode change after that is not seen by this instance.
    val useDefaultTheme = ThemeManager.getInstance().isLightMode()
    var birthDay = 1

    var birthYear = 1996

    var birthMonth = 1

    companion object{
        const val INITIAL_VALUE = 0
    }

    override fun initInjector() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_birthday

    override fun initView() {
        iv_previous.setOnClickListener(BirthdayPreviousListener(this))
        iv_next.setOnClickListener(BirthdayNextListener(this))

        iv_progress!!.setImageResource(R.mipmap.progress_1_select)

        // Default indicator look: personal is highlighted, while goals and device are greyed. The
        // theme block at the end of initView can replace these colours.
        tv_welcome_goals!!.setTextColor(getBGGrayColor())
        tv_welcome_personal!!.setTextColor(getTextColor())
        tv_welcome_device!!.setTextColor(getBGGrayColor())

        // The day list always holds "1" to "31", whatever month is shown. The month listener is
        // given this same list instance.
        val dayList = ArrayList<String>()
        val monthList = listOf(
                ResourceHelper.getString(R.string.longjanuary),
                ResourceHelper.getString(R.string.longfebruary),
                ResourceHelper.getString(R.string.longmarch),
                ResourceHelper.getString(R.string.longapril),
                ResourceHelper.getString(R.string.longmay),
                ResourceHelper.getString(R.string.longjune),
                ResourceHelper.getString(R.string.longjuly),
                ResourceHelper.getString(R.string.longaugust),
                ResourceHelper.getString(R.string.longseptember),
                ResourceHelper.getString(R.string.longoctober),
                ResourceHelper.getString(R.string.longnovember),
                ResourceHelper.getString(R.string.longdecember))
        val yearList = ArrayList<String>()
        for (i in 1..31) {
            dayList.add(i.toString())
        }
        // Both bounds are inclusive, so the list holds 89 years and index i shows 1930 + i.
        for (i in 1930..2018) {
            yearList.add(i.toString())
        }

        wv_one!!.setTextXOffset(10)
        wv_one!!.setLineSpacingMultiplier(2f)
        wv_one!!.setDividerType(WheelView.DividerType.FILL)
        wv_one!!.setTextColorCenter(getIconColor())
        wv_one!!.setCurrentItem(1)
        wv_one!!.setAdapter(ArrayWheelAdapter(dayList))
        wv_one!!.setOnItemSelectedListener(BirthdayDayListener())

        wv_two!!.setTextXOffset(10)
        wv_two!!.setLineSpacingMultiplier(2f)
        wv_two!!.setDividerType(WheelView.DividerType.FILL)
        wv_two!!.setTextColorCenter(getIconColor())
        wv_two!!.setCurrentItem(1)
        wv_two!!.setAdapter(ArrayWheelAdapter(monthList))
        wv_two!!.setOnItemSelectedListener(BirthdayMonthListener(this, dayList))

        wv_three!!.setTextXOffset(10)
        wv_three!!.setLineSpacingMultiplier(2f)
        wv_three!!.setCyclic(false)
        // Index 66 shows 1930 + 66 = 1996, which matches the birthYear default. Only this wheel is
        // explicitly set non-cyclic; the day and month wheels leave that setting untouched.
        wv_three!!.setCurrentItem(66)
        wv_three!!.setDividerType(WheelView.DividerType.FILL)
        wv_three!!.setTextColorCenter(getIconColor())
        wv_three!!.setAdapter(ArrayWheelAdapter(yearList))
        wv_three!!.setOnItemSelectedListener(BirthdayYearListener(this, yearList))

        // Theme overrides apply only when a nav background colour is configured. Outside light
        // mode, the title takes the first background colour (white when that entry is empty) and
        // all four labels turn white.
        if (getNavBackColor1() != "") {
            if(!useDefaultTheme){
            val firstBackgroundColor = getBackGroundColorLists()?.getOrNull(0)
            tv_profile_birthday!!.setBackgroundColor(if (android.text.TextUtils.isEmpty(firstBackgroundColor)) ContextCompat.getColor(requireContext(), R.color.white) else android.graphics.Color.parseColor(firstBackgroundColor))
            tv_profile_birthday!!.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_personal!!.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_goals!!.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            tv_welcome_device!!.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white))
            }

            // Runs after the white labels above, so a configured global text colour wins over
            // them.
            if(getglobalTextColor1() != ""){
                tv_profile_birthday!!.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_personal!!.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_goals!!.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))
                tv_welcome_device!!.setTextColor(ColorUtils.parseColor(getglobalTextColor1()))

                // Two background colours give a left-to-right gradient behind the page. Any other
                // count uses the first entry alone.
                if(getBackGroundColorLists()?.size==2){
                    val gradientDrawable = android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)), ColorUtils.parseColor(getBackGroundColorLists()?.get(1))))
                    fl_profile_birthday.background = gradientDrawable
                }else{
                    fl_profile_birthday.setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun viewResume() {
    }

    override fun lazyLoadData() {
    }
}
